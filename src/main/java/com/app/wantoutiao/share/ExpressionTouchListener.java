/*
 * Touch listener on the comment edit view that hides the emoji panel when a finger is lifted
 * (action 1 is ACTION_UP) while the panel is visible.
 */
package com.app.wantoutiao.share;

import android.view.MotionEvent;
import android.view.View;

class ExpressionTouchListener implements View.OnTouchListener {
    final CommentManager manager;

    ExpressionTouchListener(CommentManager commentManager) {
        this.manager = commentManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 1 && this.manager.expressView.getVisibility() == 0) {
            this.manager.expressView.setVisibility(View.GONE);
        }
        // Returning false lets the edit view handle the touch as usual.
        return false;
    }
}
