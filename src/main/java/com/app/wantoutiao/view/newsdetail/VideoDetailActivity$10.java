/*
 * Request callback whose success and error handlers both do nothing, so the result of its request
 * is dropped.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;

class VideoDetailActivity$10 extends ResponseCallback<DataBean> {
    final VideoDetailActivity this$0;

    VideoDetailActivity$10(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(DataBean response) {
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
    }
}
