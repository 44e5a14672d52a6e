/*
 * Listens to the marquee's animation and, when one ends on the last child, has TaskActivity fetch
 * the next page of messages.
 */
package com.app.wantoutiao.view.user.usertask;

import android.view.animation.Animation;

class MarqueeAnimationListener implements Animation.AnimationListener {
    final TaskActivity activity;

    MarqueeAnimationListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.marqueeView != null) {
            // E.g. with 5 children, ending at position 4 gives 5 >= 5 and triggers loadMarquee.
            if ((activity.marqueeView.getCurrentPosition() + 1)
                    >= activity.marqueeView.getChildCount()) {
                activity.loadMarquee();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
