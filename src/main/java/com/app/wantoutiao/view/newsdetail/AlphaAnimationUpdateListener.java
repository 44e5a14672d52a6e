/*
 * Sets a view's alpha from each frame of a nineoldandroids ValueAnimator, so the view fades as the
 * animator runs. The animator must produce Float values, or the cast throws ClassCastException.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.View;

class AlphaAnimationUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final ImageDetailActivity activity;
    final View view;

    AlphaAnimationUpdateListener(ImageDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override // com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        view.setAlpha(value);
    }
}
