package com.app.wantoutiao.view.main.mine;

import android.widget.ScrollView;

/**
 * Scrolls the Mine page's scroll view to its bottom.
 */
class GuideScrollRunnable implements Runnable {
    final GuideStepListener mineListener;

    GuideScrollRunnable(GuideStepListener fragment) {
        mineListener = fragment;
    }

    @Override
    public void run() {
        mineListener.owner.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
