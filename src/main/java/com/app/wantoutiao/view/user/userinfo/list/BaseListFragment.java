/*
 * Base fragment for a paged list screen. onCreateView inflates a list, a full-page load view and
 * one footer, and wires scroll and error clicks back into this class. Reaching the bottom, footer
 * retries and page retries all end in the subclass's loadData, with pageIndex and the loading flag
 * shared between them. showFooterMessage sets loading when a next page is requested on a non-empty
 * list, and showFooterState clears it. loadNextPage and the page-retry click check the flag, so a
 * second request is not started while one is pending.
 */
package com.app.wantoutiao.view.user.userinfo.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.app.utils.scrollablelayout.ScrollableLayoutHelper;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseFragment;
import com.app.wantoutiao.custom.view.LoadMoreWithEmptyFooterView;
import com.app.wantoutiao.custom.view.LoadView2;

import java.util.ArrayList;

public abstract class BaseListFragment<T> extends BaseFragment implements
        View.OnClickListener, AbsListView.OnScrollListener, ScrollableLayoutHelper.ScrollCallback {

    public ListView listView;
    protected View contentView;
    public LoadView2 loadView;
    protected LoadMoreWithEmptyFooterView footerView;
    /**
     * 1-based page number. loadNextPage raises it before calling loadData(false), so the first
     * next-page request sees 2.
     */
    protected int pageIndex = 1;

    public ArrayList<T> items;

    /**
     * Set by showFooterMessage on a non-empty list and cleared by showFooterState; the empty-list
     * branch never sets it.
     */
    public boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.listview_fragment, container, false);
        listView = (ListView) contentView.findViewById(R.id.listview);
        listView.setOnScrollListener(this);
        loadView = (LoadView2) contentView.findViewById(R.id.lv_loadview);
        loadView.setErrorClickListener(this);
        // The footer is created and attached only on the first onCreateView of this fragment
        // instance.
        if (footerView == null) {
            footerView = new LoadMoreWithEmptyFooterView(getActivity());
            footerView.setErrorClickListener(this);
            listView.addFooterView(footerView);
        }
        return contentView;
    }

    public void showFooterMessage(String message) {
        if (null == footerView || null == loadView)
            return;

        // Created lazily so the empty check below works before the subclass has stored any rows.
        if (items == null) {
            items = new ArrayList<>();
        }


        // With no rows yet, the page-level load view becomes the list's empty view and shows
        // loading; otherwise only the footer shows the message.
        if (items.isEmpty()) {
            listView.setEmptyView(loadView);
            loadView.showLoading("");
        } else {

            footerView.showLoading(message);
            loading = true;
        }
    }

    public void showFooterState(int state, String message) {
        if (footerView != null) {
            // 1 hides the footer, 2 shows the message as an error, 3 shows it as empty text; any
            // other value leaves the footer as is but still clears loading.
            switch (state) {
                case 1:
                    footerView.hide();
                    break;
                case 2:
                    footerView.showError(message);
                    break;
                case 3:
                    footerView.showEmptyText(message);
                    break;
            }

            loading = false;
        }

    }

    public abstract void loadData(boolean refresh);

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Acts only once scrolling stops with the last row visible, e.g. count 21 and last visible
        // position 20.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() >= view.getCount() - 1) {

                // No rows means the first page is not in yet; the load view covers that case, so
                // no next page is asked for.
                if (items == null || items.isEmpty()) {
                    return;
                }

                loadNextPage();

            }
        }
    }

    public void loadNextPage() {
        // While a request is pending, pageIndex is left unchanged and no call is made.
        if (!loading) {
            pageIndex += 1;
            loadData(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (null != view) {
            switch (view.getId()) {
                // load_error_page retries the current pageIndex without refresh; error_page asks
                // for a refresh, skipped while loading is set.
                case R.id.load_error_page:

                    loadData(false);
                    break;

                case R.id.error_page:

                    if (!loading)
                        loadData(true);
                    break;
            }
        }
    }

    @Override
    public View getListView() {
        // Null until onCreateView has run.
        return listView;
    }
}
