package com.app.utils.pulltorefresh.widget.listener;

import android.view.View;
import android.widget.ListView;

import com.app.utils.pulltorefresh.PullToRefreshBase;

/**
 * Listener of a PullToRefreshConfig (PullToRefreshListView.createConfig).
 */
public interface OnPullToRefreshListener {

    /** The list was pulled up at its end, or its end came into sight: load the next page. */
    void onPullDown(PullToRefreshBase<ListView> listView);

    /** The list was pulled down at its start past the refresh point: new items for the top. */
    void onPullUp(PullToRefreshBase<ListView> listView);

    /** The config's header row (the search box) was clicked. */
    void openSearch(View view);
}
