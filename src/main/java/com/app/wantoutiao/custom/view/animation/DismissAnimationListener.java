/*
 * Animation listener that, when an animation ends while its FloatTextAnim is still showing, posts
 * a DismissRunnable to close it; start and repeat events are ignored.
 */
package com.app.wantoutiao.custom.view.animation;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * 动画结束后,若仍在显示则关闭
 */
class DismissAnimationListener implements Animation.AnimationListener {

    final FloatTextAnim manager;

    DismissAnimationListener(FloatTextAnim manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        if (manager.isShowing()) {
            // Posting moves the dismissal out of the animation callback, to a later turn of the
            // current thread's message loop.
            new Handler().post(new DismissRunnable(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}


}
