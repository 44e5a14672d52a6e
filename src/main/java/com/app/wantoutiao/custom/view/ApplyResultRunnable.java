/*
 * Runs on the UI thread: it applies the follow state carried by a DelayedSuccessRunnable to its
 * attention view, then shows the icon again and hides the loading bar.
 */
package com.app.wantoutiao.custom.view;

import android.view.View;

class ApplyResultRunnable implements Runnable {
    final DelayedSuccessRunnable owner;

    ApplyResultRunnable(DelayedSuccessRunnable delayedSuccessRunnable) {
        owner = delayedSuccessRunnable;
    }

    @Override
    public void run() {
        owner.owner.view.updateState(owner.result);
        owner.owner.view.iconView.setVisibility(View.VISIBLE);
        owner.owner.view.loadingBar.setVisibility(View.GONE);
    }
}
