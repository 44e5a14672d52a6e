package com.app.utils.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView. It also watches the list's scrolling to tell its c_2
 * listener when the last item comes into sight, so that more items can be loaded.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /** Asks for the next items at the end of the list. */
    public interface OnLoadMoreListener {
        void b(PullToRefreshListView view);
    }

    private PullToRefreshBase.c_2 lastItemVisibleListener;
    private AbsListView.OnScrollListener onScrollListener;
    private boolean lastItemVisible;
    private int scrollState;

    public PullToRefreshListView(Context context) {
        super(context);
        refreshableView.setOnScrollListener(new ScrollWatcher());
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(new ScrollWatcher());
    }

    /**
     * The list takes the XML attributes too (divider, selector...), but its own id, so that
     * findViewById of the layout's id finds this view.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public ScrollDirection getScrollDirection() {
        return ScrollDirection.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = refreshableView;
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = refreshableView;
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    /** The wrapped list. */
    public ListView f() {
        return refreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setListAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        refreshableView.setEmptyView(emptyView);
    }

    /** Same as setEmptyView. */
    public void a(View emptyView) {
        setEmptyView(emptyView);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** Same as setOnScrollListener. */
    public void a(AbsListView.OnScrollListener listener) {
        setOnScrollListener(listener);
    }

    /** Sets the last-item-visible listener; null removes it. */
    public void a(PullToRefreshBase.c_2 listener) {
        lastItemVisibleListener = listener;
    }

    /** True while a refresh or a load of more items runs. */
    public boolean k() {
        return isRefreshing() || isLoading();
    }

    /**
     * The listener that loads more items: it hands the request to the pull-up side of the
     * OnRefreshListener2 (the mode does not matter here); null if there is none.
     */
    public OnLoadMoreListener v() {
        final OnRefreshListener2<ListView> listener = onRefreshListener2;
        return listener == null ? null : view -> listener.onPullUpToRefresh(view);
    }

    /** Same as startLoadMore. */
    public void K() {
        startLoadMore();
    }

    /** Same as startLoadMore. */
    public void showLoading() {
        startLoadMore();
    }

    /** Ends a load of more items, or the refresh that was running. */
    public void onLoadComplete() {
        onRefreshComplete();
    }

    /**
     * A config of this list's pull directions, its header row and its listener.
     */
    public PullToRefreshConfig createConfig(boolean pullDown, boolean pullUp) {
        return new PullToRefreshConfig(this, pullDown, pullUp);
    }

    /**
     * Passes every scroll event on to the listener set here, and tells the c_2 listener when the
     * last item comes into sight: when a scroll by the user comes to rest there, or when a scroll
     * made in code (setSelection, a layout) brings it in while the list is not at its top.
     */
    private final class ScrollWatcher implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            scrollState = state;
            if (state == SCROLL_STATE_IDLE && lastItemVisible) {
                fireLastItemVisible();
            }
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(view, state);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            if (visible && !lastItemVisible && firstVisibleItem > 0 && scrollState == SCROLL_STATE_IDLE) {
                fireLastItemVisible();
            }
            lastItemVisible = visible;
            if (onScrollListener != null) {
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        private void fireLastItemVisible() {
            if (lastItemVisibleListener != null) {
                lastItemVisibleListener.a();
            }
        }
    }
}
