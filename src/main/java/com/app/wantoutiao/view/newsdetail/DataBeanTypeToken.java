/*
 * Captures the raw, non-generic DataBean type for Gson, so a response parsed with it has no typed
 * payload class. The activity reference is only held.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class DataBeanTypeToken extends TypeToken<DataBean> {
    final CommentDetailActivity activity;

    DataBeanTypeToken(CommentDetailActivity activity) {
        this.activity = activity;
    }
}
