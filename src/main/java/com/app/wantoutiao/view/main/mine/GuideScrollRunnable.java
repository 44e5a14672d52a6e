package com.app.wantoutiao.view.main.mine;

import android.widget.ScrollView;

/**
 * Assumes the root view is a ScrollView; the cast throws otherwise.
 */
class GuideScrollRunnable implements Runnable {
    final GuideStepListener mineListener;

    GuideScrollRunnable(GuideStepListener fragment) {
        mineListener = fragment;
    }

    @Override
    public void run() {
        ((ScrollView) mineListener.owner.scrollView.getRootView()).fullScroll(ScrollView.FOCUS_DOWN);
    }
}
