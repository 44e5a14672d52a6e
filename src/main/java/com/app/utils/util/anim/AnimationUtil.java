package com.app.utils.util.anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Vertical slide animations, measured in the view's own height: out moves the view down by its
 * height, in brings it back. Both keep their end state.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    public static TranslateAnimation slideOutAnimation() {
        return slide(0f, 1f);
    }

    public static TranslateAnimation slideInAnimation() {
        return slide(1f, 0f);
    }

    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}
