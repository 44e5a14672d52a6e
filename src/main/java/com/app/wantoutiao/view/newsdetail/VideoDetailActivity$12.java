/*
 * After a comment is posted, adds it to the comment list and raises the displayed comment count by
 * one. Start and failure are ignored, and the count is updated only when the comment list exists.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.View;

import com.app.utils.util.NumberUtil;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.CommentCallback;

class VideoDetailActivity$12 implements CommentCallback {
    final VideoDetailActivity this$0;

    VideoDetailActivity$12(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void commentStart() {
    }

    @Override
    public void commentFail(com.android.volley.VolleyError error) {
    }

    @Override
    public void commentSuccess(NewsComment newsComment) {
        if (this.this$0.commentListView != null) {
            this.this$0.commentListView.addComment(newsComment);
            if (this.this$0.commentCountView != null) {
                // The count is parsed from the label text, so 12 becomes 13, and text that is not
                // a number counts as 0 and becomes 1.
                this.this$0.commentCountView.setText("" + (NumberUtil.parseIntOrDefault(this.this$0.commentCountView.getText().toString(), 0) + 1));
                // 8 is View.GONE, so a hidden count is shown now that there is at least one
                // comment.
                if (this.this$0.commentCountView.getVisibility() == 8) {
                    this.this$0.commentCountView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
