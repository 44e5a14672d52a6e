/*
 * Completes a like sent by CommentListAdapter. The response, parsed as DataBean, is checked, and
 * if it has no error the comment id is inserted into comment_zan, the table loadLikedIds reads.
 * Errors do nothing, so the like already shown on screen stays.
 */
package com.app.wantoutiao.adapter;

import android.database.DatabaseUtils;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.database.NewsDbManager;

class PraiseCallback extends ResponseCallback {
	final CommentListAdapter commentAdapter;
	final NewsComment praisedComment;

	PraiseCallback(CommentListAdapter commentAdapter, NewsComment comment) {
		this.commentAdapter = commentAdapter;
		praisedComment = comment;
	}

	@Override
	public void onSuccess(Object response) {
		final DataBean dataBean = (DataBean) response;
		recordPraise(dataBean);
	}

	@Override
	public void onError(VolleyError error) {
	}

	public void recordPraise(final DataBean dataBean) {
		if (dataBean.noError()) {
			// The id is escaped as an SQL string literal before being spliced into the insert.
			String sql = "insert into comment_zan values (" + DatabaseUtils.sqlEscapeString("" + praisedComment.getId()) + ")";
			NewsDbManager.getInstance().executeSql(sql);
		}
	}
}
