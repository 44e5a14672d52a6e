/*
 * Runnable that showLoadStatus posts 800 ms after status 3; it ends the list's refresh state and
 * then calls any registered load callback's onLoadEnd.
 */
package com.app.wantoutiao.view.main.home;

class DelayedEmptyTask implements Runnable {
    final NewsListFragment2 fragment;

    DelayedEmptyTask(NewsListFragment2 f) {
        this.fragment = f;
    }

    public void run() {
        this.fragment.listView.onRefreshComplete();
        if (this.fragment.loadCallback != null) {
            this.fragment.loadCallback.onLoadEnd();
        }
    }
}
