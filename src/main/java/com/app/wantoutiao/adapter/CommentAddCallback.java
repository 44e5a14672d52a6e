/*
 * Puts a newly posted comment at the top of a CommentListAdapter's list once the comment request
 * succeeds; start and failure are ignored.
 */
package com.app.wantoutiao.adapter;

import com.android.volley.VolleyError;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.CommentCallback;

class CommentAddCallback implements CommentCallback {
	final CommentListAdapter commentAdapter;

	CommentAddCallback(CommentListAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}

	@Override
	public void commentSuccess(NewsComment newsComment) {
		if (newsComment != null && commentAdapter.data != null) {
			// An empty list first gets a header entry whose type name makes CommentListAdapter
			// draw it as a section title, so index 1 is just below it.
			if (commentAdapter.data.size() == 0) {
				NewsComment typeComment = new NewsComment();
				typeComment.setCommentTypeName("全部评论");
				commentAdapter.data.add(0, typeComment);
			}
			commentAdapter.data.add(1, newsComment);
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
