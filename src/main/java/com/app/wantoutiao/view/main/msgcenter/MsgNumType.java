/*
 * Gson type token that makes the message-count response parse into DataBean<MsgNum>, the type
 * MsgNumCallback casts to.
 */
package com.app.wantoutiao.view.main.msgcenter;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.message.MsgNum;
import com.google.gson.reflect.TypeToken;

class MsgNumType extends TypeToken<DataBean<MsgNum>> {
    final UserMsgActivity activity;
    MsgNumType(UserMsgActivity activity){
        this.activity = activity;
    }
}
