/*
 * Receives the result of posting a comment on an image set. On success it adds one to the number
 * shown in the activity's comment-count view. The start and failure callbacks do nothing.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.View;

import com.app.utils.util.NumberUtil;
import com.app.wantoutiao.bean.comment.NewsComment;

// 发布组图评论的回调接口
class ImageCommentCallback implements com.app.wantoutiao.callback.CommentCallback {
    final ImageDetailActivity activity;

    ImageCommentCallback(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void commentStart() {

    }

    @Override
    public void commentSuccess(NewsComment newsComment) {
        if (activity.commentCountView != null) {
            // With the text "12" the count becomes 13 and is written back as a string; a view that
            // was GONE is made visible so that the first comment shows up.
            int commentCount = NumberUtil.parseIntOrDefault(activity.commentCountView.getText().toString(), 0);
            commentCount++;
            activity.commentCountView.setText(commentCount + "");
            if (activity.commentCountView.getVisibility() == View.GONE) {
                activity.commentCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void commentFail(com.android.volley.VolleyError error) {

    }
}
