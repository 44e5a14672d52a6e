/*
 * Reacts to a newly posted reply on the comment detail screen by inserting it near the top of the
 * shared items list, just after the section header. The start and failure callbacks do nothing,
 * and a null comment is ignored.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.adapter.CommentListAdapter;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.CommentCallback;

import java.util.ArrayList;

class CommentSubmitListener implements CommentCallback {
    final CommentDetailActivity activity;

    CommentSubmitListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.app.wantoutiao.callback.CommentCallback
    public void commentStart() {
    }

    @Override // com.app.wantoutiao.callback.CommentCallback
    public void commentFail(com.android.volley.VolleyError error) {
    }

    @Override // com.app.wantoutiao.callback.CommentCallback
    public void commentSuccess(NewsComment comment) {
        if (comment != null) {
            if (this.activity.items == null) {
                this.activity.items = new ArrayList();
            }
            // An empty list first gets a header entry so that index 1 below is valid; without it,
            // add(1, …) would throw IndexOutOfBoundsException.
            if (this.activity.items.size() == 0) {
                NewsComment c = new NewsComment();
                c.setCommentTypeName("全部评论");
                this.activity.items.add(0, c);
            }
            // Position 1 places the newest reply directly after the entry at index 0.
            this.activity.items.add(1, comment);
            if (this.activity.adapter == null) {
                this.activity.adapter = new CommentListAdapter(this.activity.items, this.activity.activity);
                this.activity.listView.setListAdapter(this.activity.adapter);
                return;
            }
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
