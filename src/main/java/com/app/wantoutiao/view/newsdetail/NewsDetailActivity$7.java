/*
 * Captures DataBean<GetTaskBean> as a runtime generic type so that a Gson parse of the reward
 * response keeps the GetTaskBean payload type.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.google.gson.reflect.TypeToken;

class NewsDetailActivity$7 extends TypeToken<DataBean<GetTaskBean>> {
    final NewsDetailActivity this$0;

    NewsDetailActivity$7(NewsDetailActivity this$0) {
        this.this$0 = this$0;
    }
}
