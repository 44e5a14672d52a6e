/*
 * Records DataBean as the type token the request layer uses to parse the delete response.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class DeleteCommentType extends TypeToken<DataBean> {
    final CommentDialogManager commentManager;

    DeleteCommentType(CommentDialogManager commentDialogManager) {
        this.commentManager = commentDialogManager;
    }
}
