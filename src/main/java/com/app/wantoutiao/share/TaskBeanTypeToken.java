/*
 * Captures the generic type DataBean<GetTaskBean> for Gson by subclassing TypeToken, so a reply
 * can be parsed with its type argument kept.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.google.gson.reflect.TypeToken;

class TaskBeanTypeToken extends TypeToken<DataBean<GetTaskBean>> {
    final ShareHelper shareHelper;

    TaskBeanTypeToken(ShareHelper shareHelper) {
        super();
        this.shareHelper = shareHelper;
    }
}
