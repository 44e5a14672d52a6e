/*
 * Drives an attention view's icon and loading bar through one request. handleStart records the
 * start time and swaps the icon for the spinner. handleFail and handleSuccess measure elapsed time
 * against that start, and either restore the icon at once or post a runnable for the remaining
 * delay. State is shared through the view's requestStartTime, requestEndTime and remainingDelay
 * fields, so handleStart must run first for the elapsed time to mean anything.
 */
package com.app.wantoutiao.custom.view;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import com.app.wantoutiao.callback.ListStateCallback;

/**
 * Keeps the spinner up for at least 500ms. For example, a reply after 200ms is applied 300ms
 * later.
 */
class AttentionRequestCallback implements ListStateCallback {
    final AttentionView view;
    AttentionRequestCallback(AttentionView view){
        this.view = view;
    }
    @Override
    public void changeView(ArrayList<Object> params) {

    }

    @Override
    public void handleStart(ArrayList<Object> params) {
        // If either view is missing, no start time is recorded.
        if (view.iconView == null || view.loadingBar == null) {
            return;
        }
        view.requestStartTime = System.currentTimeMillis();
        view.iconView.setVisibility(View.GONE);
        view.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleFail(ArrayList<Object> params) {
        if (view.iconView == null || view.loadingBar == null) {
            return;
        }
        view.requestEndTime = System.currentTimeMillis();
        if (view.requestEndTime - view.requestStartTime < 500) {
            view.remainingDelay = 500 - (view.requestEndTime - view.requestStartTime);
            // postDelayed on the view runs the restore on the UI thread after the remaining time.
            view.postDelayed(new DelayFailRunnable(this), view.remainingDelay);
        } else {
            view.iconView.setVisibility(View.VISIBLE);
            view.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleSuccess(ArrayList<Object> params) {
        // Null params skips all view work, but the listener below still fires.
        if (view.iconView != null && view.loadingBar != null && params != null) {
            // The new state is expected as a String in the first element.
            String state = (String) params.get(0);
            view.requestEndTime = System.currentTimeMillis();
            if (view.requestEndTime - view.requestStartTime < 500) {
                view.remainingDelay = 500 - (view.requestEndTime - view.requestStartTime);
                // An empty or null state is stored as "0", while the raw state goes to the
                // runnable.
                view.user.setIAttType(TextUtils.isEmpty(state) ? "0" : state);
                view.postDelayed(new DelayedSuccessRunnable(this, state), view.remainingDelay);
            } else {
                view.updateState(state);
                view.iconView.setVisibility(View.VISIBLE);
                view.loadingBar.setVisibility(View.GONE);
            }
        }
        // Runs at once; the user's state is set above, the label follows when the spinner ends.
        if (view.listener != null) {
            view.listener.onAttUserChanged(view.user);
        }
    }
}
