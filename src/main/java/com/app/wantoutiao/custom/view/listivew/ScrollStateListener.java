/*
 * Updates ScrollTrackingListView's shared fields each time scrolling goes idle. A pending reset is
 * cleared and delay set to 500, and scrolling is cleared once scrollCount is at most 2. onScroll
 * does nothing.
 */
package com.app.wantoutiao.custom.view.listivew;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
	final ScrollListenerRunnable owner;

	ScrollStateListener(ScrollListenerRunnable owner_) {
        owner = owner_;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (owner.listView.pendingReset) {
            	owner.listView.pendingReset = false;
            	owner.listView.delay = 500;
            }
            // While scrollCount is above 2, scrolling stays true even after the list goes idle.
            if (owner.listView.scrollCount <= 2) {
            	owner.listView.scrolling = false;
            }
        }
    }

	@Override
	public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
	}
}
