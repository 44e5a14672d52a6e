/*
 * Shifts a view vertically on each nineoldandroids animator frame by rewriting its margin layout
 * params. The animator must produce Integer values, or the cast throws ClassCastException.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.View;
import android.view.ViewGroup;

class MarginAnimationUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final ImageDetailActivity activity;
    final ViewGroup.MarginLayoutParams params;
    final View view;

    MarginAnimationUpdateListener(ImageDetailActivity activity, ViewGroup.MarginLayoutParams marginLayoutParams, View view) {
        this.activity = activity;
        this.params = marginLayoutParams;
        this.view = view;
    }

    @Override // com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        int update = (Integer) animation.getAnimatedValue();
        // The top margin gets the value and the bottom margin its negative; for example, 40 gives
        // top 40 and bottom -40. setLayoutParams is needed for the changed margins to take effect
        // in layout.
        this.params.setMargins(0, update, 0, -update);
        this.view.setLayoutParams(this.params);
    }
}
