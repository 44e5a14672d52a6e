package com.app.utils.pulltorefresh;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.app.utils.pulltorefresh.widget.listener.OnPullToRefreshListener;

/**
 * Settings of a PullToRefreshListView, applied as they are set: the pull directions (from
 * createConfig), a header row inflated from a layout and added to the list while enabled, and a
 * listener told of pulls and of clicks on that header row.
 */
public class PullToRefreshConfig {

    private final PullToRefreshListView listView;
    private int headerLayout;
    private boolean headerEnabled;
    private View headerView;
    private OnPullToRefreshListener listener;

    PullToRefreshConfig(PullToRefreshListView listView, boolean pullDown, boolean pullUp) {
        this.listView = listView;
        if (pullDown) {
            listView.setMode(pullUp ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(pullUp ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
        }
    }

    public void setHeaderLayout(int layoutId) {
        headerLayout = layoutId;
        updateHeader();
    }

    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
        updateHeader();
    }

    /**
     * Pulling down at the start calls onPullUp (new items for the top), pulling up at the end calls
     * onPullDown (the next page at the end), a click on the header row calls openSearch.
     */
    public void setListener(final OnPullToRefreshListener listener) {
        this.listener = listener;
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                listener.onPullUp(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listener.onPullDown(refreshView);
            }
        });
        bindHeaderClick();
    }

    private void updateHeader() {
        ListView list = listView.getRefreshableView();
        if (headerView != null) {
            list.removeHeaderView(headerView);
            headerView = null;
        }
        if (headerEnabled && headerLayout != 0) {
            headerView = LayoutInflater.from(list.getContext()).inflate(headerLayout, list, false);
            bindHeaderClick();
            list.addHeaderView(headerView);
        }
    }

    private void bindHeaderClick() {
        if (headerView != null && listener != null) {
            headerView.setOnClickListener(v -> listener.openSearch(v));
        }
    }
}
