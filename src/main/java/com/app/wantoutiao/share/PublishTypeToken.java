/*
 * Gson type token capturing DataBean<CommentResult>, the reply shape PublishCallback expects from
 * a publish request.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentResult;
import com.google.gson.reflect.TypeToken;

class PublishTypeToken extends TypeToken<DataBean<CommentResult>> {
    final CommentManager manager;

    PublishTypeToken(CommentManager commentManager) {
        this.manager = commentManager;
    }
}
