// Stand-in: NineOldAndroids' ValueAnimator (with AnimatorUpdateListener b_2) under its shrunk name, wrapping com.nineoldandroids.animation.ValueAnimator.
package com.b.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ValueAnimator;

public class af extends a_2 {
    private final ValueAnimator v;

    private af(ValueAnimator v) {
        super(v);
        this.v = v;
    }

    public static af b(int... values) {
        return new af(ValueAnimator.ofInt(values));
    }

    public static af b(float... values) {
        return new af(ValueAnimator.ofFloat(values));
    }

    public af d(long duration) {
        v.setDuration(duration);
        return this;
    }

    public void a(Interpolator interpolator) {
        v.setInterpolator(interpolator);
    }

    public void a(b_2 listener) {
        v.addUpdateListener(x -> listener.onAnimationUpdate(this));
    }

    public void a() {
        v.start();
    }

    public Object u() {
        return v.getAnimatedValue();
    }

    public interface b_2 {
        void onAnimationUpdate(af animation);
    }
}
