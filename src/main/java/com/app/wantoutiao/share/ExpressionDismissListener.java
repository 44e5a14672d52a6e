/*
 * On any dismissal of the comment dialog, saves the current draft through CommentManager.saveDraft
 * and hides the emoji panel if it was visible (0 is View.VISIBLE).
 */
package com.app.wantoutiao.share;

import android.content.DialogInterface;
import android.view.View;

class ExpressionDismissListener implements DialogInterface.OnDismissListener {
    final CommentManager manager;

    ExpressionDismissListener(CommentManager commentManager) {
        this.manager = commentManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.manager.saveDraft();
        if (this.manager.expressView != null && this.manager.expressView.getVisibility() == 0) {
            this.manager.expressView.setVisibility(View.GONE);
        }
    }
}
