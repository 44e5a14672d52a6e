/*
 * On each dismissal of the comment dialog, saves the current input as a draft through the manager,
 * subject to its draftEnabled flag. It also hides the expression panel if it was showing, so the
 * next show() starts without it.
 */
package com.app.wantoutiao.share;

import android.content.DialogInterface;
import android.view.View;

/**
 * 评论框关闭监听
 */
class CommentDismissListener implements DialogInterface.OnDismissListener {

    final CommentDialogManager commentManager;

    CommentDismissListener(CommentDialogManager commentDialogManager) {
        this.commentManager = commentDialogManager;
    }

    public void onDismiss(DialogInterface dialog) {
        this.commentManager.saveDraft();
        // dialog 关闭后若表情显示则隐藏
        if (this.commentManager.expressView != null && this.commentManager.expressView.getVisibility() == View.VISIBLE) {
            this.commentManager.expressView.setVisibility(View.GONE);
        }
    }
}
