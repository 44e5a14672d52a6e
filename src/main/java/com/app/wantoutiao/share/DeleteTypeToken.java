/*
 * Gson type token for the raw DataBean reply to the delete-comment request.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class DeleteTypeToken extends TypeToken<DataBean> {
    final CommentManager manager;

    DeleteTypeToken(CommentManager commentManager) {
        this.manager = commentManager;
    }
}
