/*
 * Removes one given comment from a CommentListAdapter's data once a delete request reports
 * success; the comment passed to commentSuccess is not used, and start and failure do nothing.
 */
package com.app.wantoutiao.adapter;

import com.android.volley.VolleyError;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.CommentCallback;

class CommentDeleteCallback implements CommentCallback {
	final CommentListAdapter commentAdapter;
	final NewsComment deletedComment;

	CommentDeleteCallback(CommentListAdapter commentAdapter, NewsComment comment) {
		this.commentAdapter = commentAdapter;
		deletedComment = comment;
	}

	@Override
	public void commentSuccess(NewsComment newsComment) {
		if (deletedComment != null) {
			// List.remove(Object) drops the first entry equal to the stored comment.
			commentAdapter.data.remove(deletedComment);
			commentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void commentStart() {
	}

	@Override
	public void commentFail(VolleyError error) {
	}
}
