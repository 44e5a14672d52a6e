/*
 * Runnable that hides the fragment's tip view; showLoadStatus posts it 2 seconds after it shows a
 * tip text.
 */
package com.app.wantoutiao.view.main.home;

import android.view.View;

class HideTipTask implements Runnable {
    final NewsListFragment2 fragment;

    HideTipTask(NewsListFragment2 f) {
        this.fragment = f;
    }

    public void run() {
        this.fragment.notifyView.setVisibility(View.GONE);
    }
}
