// Stand-in: NineOldAndroids' Animator (with AnimatorListener a_3) under its shrunk name, wrapping com.nineoldandroids.animation.Animator.
package com.b.a;

import com.nineoldandroids.animation.Animator;

public abstract class a_2 {
    final Animator animator;

    a_2(Animator animator) {
        this.animator = animator;
    }

    public void a(a_3 listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator x) {
                listener.a(a_2.this);
            }

            @Override
            public void onAnimationEnd(Animator x) {
                listener.b(a_2.this);
            }

            @Override
            public void onAnimationCancel(Animator x) {
                listener.c(a_2.this);
            }

            @Override
            public void onAnimationRepeat(Animator x) {
                listener.d(a_2.this);
            }
        });
    }

    public interface a_3 {
        void a(a_2 animation);

        void b(a_2 animation);

        void c(a_2 animation);

        void d(a_2 animation);
    }
}
