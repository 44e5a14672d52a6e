/*
 * Gson type token preserving DataBean<GetTaskBean> through erasure so a response parses into it,
 * and storing its ShareHelper.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.google.gson.reflect.TypeToken;

class GetTaskTypeToken extends TypeToken<DataBean<GetTaskBean>> {

    final ShareHelper host;

    GetTaskTypeToken(ShareHelper shareHelper) {
        this.host = shareHelper;
    }
}
