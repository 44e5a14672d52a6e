/*
 * Runs after a failed follow request: it posts HideProgressRunnable onto the UI thread of the
 * view's Activity, so the view's context must be an Activity.
 */
package com.app.wantoutiao.custom.view;

import android.app.Activity;
import android.content.Context;

class DelayFailRunnable implements Runnable {

    final AttentionRequestCallback owner;

    DelayFailRunnable(AttentionRequestCallback attentionRequestCallback) {
        owner = attentionRequestCallback;
    }

    @Override
    public void run() {
        Context context = owner.view.getContext();
        ((Activity) context).runOnUiThread(new HideProgressRunnable(this));
    }
}
