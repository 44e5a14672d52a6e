/*
 * Runs on the UI thread after a failed follow request: it makes the attention view's icon visible
 * again and removes the progress bar.
 */
package com.app.wantoutiao.custom.view;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final DelayFailRunnable owner;

    HideProgressRunnable(DelayFailRunnable delayFailRunnable) {
        owner = delayFailRunnable;
    }

    @Override
    public void run() {
        owner.owner.view.iconView.setVisibility(View.VISIBLE);
        owner.owner.view.loadingBar.setVisibility(View.GONE);
    }
}
