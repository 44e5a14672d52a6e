/*
 * Sends every click on the view it is attached to into the comment activity's initViews, so that
 * the click rebuilds that screen's views.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.View;

// 评论页的点击监听器
class CommentActivityClickListener implements View.OnClickListener {
    final ImageDetailCommentActivity activity;

    CommentActivityClickListener(ImageDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initViews();
    }
}
