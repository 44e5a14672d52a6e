/*
 * Receives comment-submission results for a CommentAdapter, ignoring start and failure, and on
 * success inserts the new comment at the top of the adapter's data and redraws the list.
 */
package com.app.wantoutiao.adapter;

import com.android.volley.VolleyError;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.CommentCallback;

class CommentSubmitCallback implements CommentCallback {

    final CommentAdapter adapter;

    CommentSubmitCallback(CommentAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void commentStart() {

    }

    @Override
    public void commentFail(VolleyError error) {

    }

    @Override
    public void commentSuccess(NewsComment newsComment) {
        if (newsComment != null) {
            adapter.data.add(0, newsComment);
            adapter.notifyDataSetChanged();
        }
    }
}
