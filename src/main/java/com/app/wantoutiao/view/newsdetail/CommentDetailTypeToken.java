/*
 * Gson TypeToken subclass that captures the generic type DataBean<CommentDetail>, so a response
 * can be parsed into that type. The stored activity reference plays no part in the type.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentDetail;
import com.google.gson.reflect.TypeToken;

class CommentDetailTypeToken extends TypeToken<DataBean<CommentDetail>> {
    final CommentDetailActivity activity;

    CommentDetailTypeToken(CommentDetailActivity activity) {
        this.activity = activity;
    }
}
