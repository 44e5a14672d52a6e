/*
 * Applies each integer frame of a ValueAnimator as padding on a ViewGroup, so that the container's
 * content appears to slide; the collapsed flag picks which edges are padded.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

// 更新View的Padding
class PaddingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageDetailActivity activity;
    // 向上还是向下的动画
    final boolean collapsed;
    final ViewGroup container;

    PaddingUpdateListener(ImageDetailActivity activity, boolean collapsed, ViewGroup container) {
        this.activity = activity;
        this.collapsed = collapsed;
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // animation.u返回的是 Integer
        int paddingBottom = (int) animation.getAnimatedValue();
        // Collapsed pads the top by the value and the bottom by its negation, shifting the content
        // down without changing the total padding; for example, 40 gives top 40 and bottom -40.
        // Otherwise only the bottom padding is set.
        if (collapsed) {
            container.setPadding(0, paddingBottom, 0, -paddingBottom);
        } else {
            container.setPadding(0, 0, 0, paddingBottom);
        }
    }
}
