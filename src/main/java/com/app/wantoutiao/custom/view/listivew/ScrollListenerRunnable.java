/*
 * Run by ScrollTrackingListView after a delay. It installs a ScrollStateListener on that view, and
 * the listener reaches the view back through this runnable's field.
 */
package com.app.wantoutiao.custom.view.listivew;

class ScrollListenerRunnable implements Runnable {
    final ScrollTrackingListView listView;

	ScrollListenerRunnable(final ScrollTrackingListView listView_) {
        listView = listView_;
    }

    @Override
    public void run() {
        listView.setOnScrollListener(new ScrollStateListener(this));
    }
}
