/*
 * Supplies Gson with DataBean<GetTaskBean> as a full generic type so a reward response keeps its
 * payload type when parsed.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.google.gson.reflect.TypeToken;

class VideoDetailActivity$9 extends TypeToken<DataBean<GetTaskBean>> {
    final VideoDetailActivity this$0;

    VideoDetailActivity$9(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }
}
