/*
 * Handles the 24-hour hot news response for HotNews24HoursActivity and writes straight into that
 * activity's fields. onStart shows the full-screen loading view only for a first load.
 * handleNewsData either replaces the list when clearExisting is true or appends a further page to
 * it. The adapter is built once, on the first non-empty page, and is only notified after that, so
 * newsList must stay the same list object the adapter holds.
 */
package com.app.wantoutiao.view.main.activity;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.HotNews24HoursBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.callback.ResponseCallback;

import java.util.ArrayList;

class ImportantNewsCallback extends ResponseCallback {

    final HotNews24HoursActivity activity;

    final boolean clearExisting;

    ImportantNewsCallback(HotNews24HoursActivity activity, boolean clearExisting) {
        this.activity = activity;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onSuccess(Object result) {
        // Unchecked cast: the response is expected to be parsed as DataBean<HotNews24HoursBean>.
        handleNewsData((DataBean<HotNews24HoursBean>) result);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A list that already shows items keeps showing them during a reload instead of being
        // covered by the loading view.
        if (activity.newsList == null || activity.newsList.size() == 0) {
            activity.loadView.showLoading(null);
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.loadView.showError();
    }

    public void handleNewsData(DataBean<HotNews24HoursBean> result) {
        if (result.noErrorData()) {
            activity.hotNewsBean = result.getData();
            activity.newsBuffer = activity.hotNewsBean.getAllList();
            // An empty page with items already shown just ends the list's load-more state. With
            // nothing shown, the empty view appears and the early return skips hiding loadView.
            if (activity.newsBuffer.size() <= 0) {
                if (activity.newsList != null && activity.newsList.size() > 0) {
                    activity.listView.onLoadComplete();
                } else {
                    activity.loadView.showEmpty(0, "暂时没有新闻");
                    return;
                }
            } else {
                if (activity.newsList == null) {
                    activity.newsList = new ArrayList<NewsEntity>();
                }
                if (clearExisting) {
                    activity.newsList.clear();
                }
                activity.newsList.addAll(activity.newsBuffer);
                if (activity.newsAdapter == null) {
                    activity.newsAdapter = new NewsListAdapter(activity.newsList, activity);
                    activity.listView.setListAdapter(activity.newsAdapter);
                } else {
                    activity.newsAdapter.notifyDataSetChanged();
                    activity.listView.onLoadComplete();
                }
            }
            activity.loadView.hide();
        } else {
            activity.loadView.showError();
        }
    }
}
