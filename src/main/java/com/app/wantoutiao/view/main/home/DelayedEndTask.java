/*
 * Runnable that showLoadStatus posts 800 ms after status 1; it ends the list's refresh state and
 * then calls any registered load callback's onLoadEnd.
 */
package com.app.wantoutiao.view.main.home;

class DelayedEndTask implements Runnable {
    final NewsListFragment2 fragment;

    DelayedEndTask(NewsListFragment2 f) {
        this.fragment = f;
    }

    public void run() {
        this.fragment.listView.onRefreshComplete();
        if (this.fragment.loadCallback != null) {
            this.fragment.loadCallback.onLoadEnd();
        }
    }
}
