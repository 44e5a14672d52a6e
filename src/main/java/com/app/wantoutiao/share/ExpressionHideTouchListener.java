/*
 * Hides the expression panel when a touch on the comment input ends. It returns false, so the
 * input still receives the touch as normal.
 */
package com.app.wantoutiao.share;

import android.view.MotionEvent;
import android.view.View;

/**
 * 表情隐藏 touch 监听器
 */
class ExpressionHideTouchListener implements View.OnTouchListener {
    final CommentDialogManager commentManager;

    ExpressionHideTouchListener(CommentDialogManager commentDialogManager) {
        this.commentManager = commentDialogManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // touch 手势结束后隐藏
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.commentManager.expressView.getVisibility() == View.VISIBLE) {
                this.commentManager.expressView.setVisibility(View.GONE);
            }
        }
        return false;
    }
}
