/*
 * Turns each integer frame of a ValueAnimator into padding on any View, shifting its content; the
 * collapsed flag chooses the mode.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

// 更新View的Padding
class ViewPaddingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageDetailActivity activity;
    // 向上还是向下的动画
    final boolean collapsed;
    final View target;

    ViewPaddingUpdateListener(ImageDetailActivity activity, boolean collapsed, View target) {
        this.activity = activity;
        this.collapsed = collapsed;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // animation.u返回的是 Integer
        int paddingBottom = (int) animation.getAnimatedValue();
        // Collapsed pads the top by the value and the bottom by its negation; for example, 25
        // gives 25 and -25. Otherwise only the bottom padding changes.
        if (collapsed) {
            target.setPadding(0, paddingBottom, 0, -paddingBottom);
        } else {
            target.setPadding(0, 0, 0, paddingBottom);
        }
    }
}
