/*
 * Gson type token for DataBean, telling the praise request how to parse its response.
 */
package com.app.wantoutiao.adapter;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class PraiseTypeToken extends TypeToken<DataBean> {
	final CommentListAdapter commentAdapter;

	PraiseTypeToken(CommentListAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}
}
