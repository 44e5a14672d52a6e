package com.app.wantoutiao.view.newsdetail;

/**
 * Brings the title and bottom bars back in line with barsHidden when an animation event fires.
 */
class ImageDetailAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final ImageDetailActivity activity;

    ImageDetailAnimatorListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.nineoldandroids.animation.Animator.AnimatorListener
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        // In onAnimationStart, bars that are GONE (8) are made VISIBLE (0), but only while
        // barsHidden is false and both bars exist.
        if (!activity.barsHidden && activity.bottomBar != null && activity.titleBar != null) {
            if (activity.bottomBar.getVisibility() == 8) {
                activity.bottomBar.setVisibility(0);
            }
            if (activity.titleBar.getVisibility() == 8) {
                activity.titleBar.setVisibility(0);
            }
        }
    }

    @Override // com.nineoldandroids.animation.Animator.AnimatorListener
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // onAnimationEnd does the reverse: it hides visible bars only while barsHidden is true.
        if (activity.barsHidden && activity.bottomBar != null && activity.titleBar != null) {
            if (activity.bottomBar.getVisibility() == 0) {
                activity.bottomBar.setVisibility(8);
            }
            if (activity.titleBar.getVisibility() == 0) {
                activity.titleBar.setVisibility(8);
            }
        }
    }

    @Override // com.nineoldandroids.animation.Animator.AnimatorListener
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override // com.nineoldandroids.animation.Animator.AnimatorListener
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
