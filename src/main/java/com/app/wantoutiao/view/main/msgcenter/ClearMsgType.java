/*
 * Gson type token that makes the clear-messages response parse into a plain DataBean for
 * ClearMsgCallback.
 */
package com.app.wantoutiao.view.main.msgcenter;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

/**
 * 清空消息Type
 */
class ClearMsgType extends TypeToken<DataBean> {
    final UserMsgActivity activity;
    ClearMsgType( UserMsgActivity activity ){
        this.activity = activity;
    }
}
