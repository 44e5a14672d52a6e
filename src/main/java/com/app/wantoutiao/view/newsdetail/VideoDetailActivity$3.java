/*
 * Handles the video detail response. val$isNoAboutClick chooses where feedback goes: true uses the
 * page's loadView for the loading state and errors, false uses toasts. On success it stores
 * videoContent, refreshes the view and sets up the comment list for the article.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.VideoContent;
import com.app.wantoutiao.callback.ResponseCallback;

/**
 * 详情
 */
class VideoDetailActivity$3 extends ResponseCallback<DataBean<VideoContent>> {
    final VideoDetailActivity this$0;
    final boolean val$isNoAboutClick;

    VideoDetailActivity$3(VideoDetailActivity this$0, boolean z) {
        this.this$0 = this$0;
        this.val$isNoAboutClick = z;
    }

    @Override
    public void onStart() {
        if (this.val$isNoAboutClick && this.this$0.loadView != null) {
            this.this$0.loadView.showLoading((CharSequence) null);
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError apiError) {
        // The toast path also covers the case where loadView is missing.
        if (!this.val$isNoAboutClick || this.this$0.loadView == null) {
            ToastUtil.showText("服务器连接失败,请稍候再试");
        } else {
            this.this$0.loadView.showError(AppApplication.getInstance().getString(R.string.neterror_click));
        }
    }

    @Override
    public void onSuccess(DataBean<VideoContent> response) {
        // On success with null data, refreshView still runs but the comment list is not set up.
        if (response.noError()) {
            this.this$0.videoContent = response.getData();
            this.this$0.refreshView(this.val$isNoAboutClick);
            if (this.this$0.videoContent != null) {
                this.this$0.commentListView.setup(this.this$0.context, this.this$0.videoContent.getArticleId(), this.this$0.requestTag);
                return;
            }
            return;
        }
        // Server error messages follow the same loadView or toast choice as network errors.
        if (this.val$isNoAboutClick) {
            this.this$0.loadView.showError(response.getMsg());
        } else {
            ToastUtil.showText(response.getMsg());
        }
    }
}
