/*
 * Captures the generic type DataBean<GetTaskBean>, so Gson parses the read-reward response with
 * its type argument intact.
 */
package com.app.wantoutiao.receiver;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.google.gson.reflect.TypeToken;

class ReadRewardTypeToken extends TypeToken<DataBean< GetTaskBean>> {
    final NoticeReceiver receiver;
    ReadRewardTypeToken(NoticeReceiver receiver) {
        this.receiver = receiver;
    }
}
