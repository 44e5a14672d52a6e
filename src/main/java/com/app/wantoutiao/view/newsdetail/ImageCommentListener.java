/*
 * Inserts a comment the user has just posted into ImageDetailCommentActivity's list at index
 * currentPage, which ImageCommentListCallback set just past the hot comments. The start and error
 * callbacks do nothing, and nothing happens while items is still null.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.view.comment.CommentCallback;
import com.app.wantoutiao.view.comment.adapter.NormalCommentAdapter;

class ImageCommentListener implements CommentCallback {
    final ImageDetailCommentActivity activity;

    ImageCommentListener(ImageDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override // com.app.wantoutiao.view.comment.CommentCallback
    public void onStart() {
    }

    @Override // com.app.wantoutiao.view.comment.CommentCallback
    public void onError(com.android.volley.VolleyError error) {
    }

    @Override // com.app.wantoutiao.view.comment.CommentCallback
    public void onSuccess(NormalComment comment) {
        if (this.activity.items != null) {
            // An empty list gets a title row and currentPage becomes 1, so the new comment lands
            // right after that row.
            if (this.activity.items.size() == 0) {
                NormalComment titleComment = new NormalComment();
                titleComment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_new));
                this.activity.items.add(titleComment);
                this.activity.currentPage = 1;
            }
            // When hasMore is true and currentPage is past 1, a title row is appended at the end
            // and hasMore is cleared, so this runs once until hasMore is set again.
            if (this.activity.items.size() > 0 && this.activity.hasMore && this.activity.currentPage > 1) {
                NormalComment titleComment = new NormalComment();
                titleComment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_new));
                this.activity.items.add(titleComment);
                this.activity.hasMore = false;
            }
            // add throws IndexOutOfBoundsException when currentPage exceeds the list size, for
            // example currentPage 5 with 4 rows. The exception is printed, the comment is not
            // added, and the adapter is still refreshed.
            try {
                this.activity.items.add(this.activity.currentPage, comment);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.activity.adapter == null) {
                this.activity.adapter = new NormalCommentAdapter(this.activity.items, this.activity.activity);
                if (this.activity.listView != null) {
                    this.activity.listView.setListAdapter(this.activity.adapter);
                    return;
                }
                return;
            }
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
