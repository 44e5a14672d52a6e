/*
 * Holds the new follow state from a successful request and posts ApplyResultRunnable to the UI
 * thread of the view's Activity, so updateState runs there.
 */
package com.app.wantoutiao.custom.view;

import android.app.Activity;

class DelayedSuccessRunnable implements Runnable {
    final AttentionRequestCallback owner;
    final String result;

    DelayedSuccessRunnable(AttentionRequestCallback attentionRequestCallback, String state) {
        owner = attentionRequestCallback;
        result = state;
    }

    @Override
    public void run() {
        ((Activity) owner.view.getContext()).runOnUiThread(
                new ApplyResultRunnable(this));
    }
}
