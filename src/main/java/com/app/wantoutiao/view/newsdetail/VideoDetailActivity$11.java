/*
 * Gives Gson the raw DataBean type for a response whose payload is not read.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class VideoDetailActivity$11 extends TypeToken<DataBean> {
    final VideoDetailActivity this$0;

    VideoDetailActivity$11(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }
}
