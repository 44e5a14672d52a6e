/*
 * Runnable that dismisses the listener's FloatTextAnim only while its activity is non-null and not
 * finishing, printing any exception from dismiss instead of propagating it.
 */
package com.app.wantoutiao.custom.view.animation;

import android.app.Activity;

class DismissRunnable implements Runnable {
    final DismissAnimationListener listener;

    DismissRunnable(DismissAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.manager.activity != null && !((Activity) listener.manager.activity).isFinishing()) {
            try {
                listener.manager.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
