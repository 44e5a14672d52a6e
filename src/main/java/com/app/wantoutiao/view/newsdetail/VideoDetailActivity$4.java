/*
 * Lets Gson parse a video detail response into DataBean<VideoContent> with its generic type kept.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.VideoContent;
import com.google.gson.reflect.TypeToken;

class VideoDetailActivity$4 extends TypeToken<DataBean<VideoContent>> {
    final VideoDetailActivity this$0;

    VideoDetailActivity$4(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }
}
