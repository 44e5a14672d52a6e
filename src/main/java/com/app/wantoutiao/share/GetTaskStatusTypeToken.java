/*
 * Gson type token that keeps the generic type DataBean<GetTaskBean> at runtime for parsing,
 * holding its creating ShareHelper.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.google.gson.reflect.TypeToken;

class GetTaskStatusTypeToken extends TypeToken<DataBean<GetTaskBean>> {

    final ShareHelper host;

    GetTaskStatusTypeToken(ShareHelper shareHelper) {
        this.host = shareHelper;
    }

}
