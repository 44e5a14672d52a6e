/*
 * Acts only in onAnimationEnd; the start, cancel and repeat callbacks are empty.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.R;
import com.app.wantoutiao.manager.ActivityStackManager;

/**
 * When the exit animation fires onAnimationEnd, closes the image screen with a fade.
 */
class ImageDetailExitListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final ImageDetailActivity activity;

    ImageDetailExitListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.nineoldandroids.animation.Animator.AnimatorListener
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override // com.nineoldandroids.animation.Animator.AnimatorListener
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // The screen is closed through ActivityStackManager's top entry rather than by calling
        // activity.finish() directly.
        ActivityStackManager.getInstance().finishTopActivity();
        // Called right after the finish so it replaces the default exit transition: 0 means no
        // enter animation, and base_alpha_out is used for the exit.
        activity.overridePendingTransition(0, R.anim.base_alpha_out);
    }

    @Override // com.nineoldandroids.animation.Animator.AnimatorListener
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override // com.nineoldandroids.animation.Animator.AnimatorListener
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
