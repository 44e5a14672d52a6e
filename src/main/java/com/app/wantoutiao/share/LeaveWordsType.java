/*
 * Subclassing TypeToken records DataBean<NormalComment> as the generic type, so getType() gives
 * the full type for parsing the topic reply response.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.google.gson.reflect.TypeToken;

class LeaveWordsType extends TypeToken<DataBean<NormalComment>> {
    final CommentDialogManager commentManager;

    LeaveWordsType(CommentDialogManager commentDialogManager) {
        this.commentManager = commentDialogManager;
    }
}
