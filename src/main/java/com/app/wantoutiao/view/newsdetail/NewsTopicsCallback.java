/*
 * Loads a topic's news page for NewsTopicsActivity. The parsed TopicNewsList is stored on the
 * activity and its header info is shown. Its news entries are merged into activity.items behind an
 * adapter that is created on first use. Server errors and null data both show state 1 with
 * getNnderstoodMsg. An empty page counts as the end of the list when rows already exist, and as an
 * error otherwise.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.NewsListAdapter2;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.TopicNewsList;
import com.app.wantoutiao.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class NewsTopicsCallback extends ResponseCallback {
    final NewsTopicsActivity activity;
    final boolean refresh;

    NewsTopicsCallback(NewsTopicsActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onSuccess(Object obj) {
        handleTopicNews((DataBean) obj);
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onStart() {
        activity.showLoadState(2, null);
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onError(com.android.volley.VolleyError error) {
        activity.showLoadState(0, AppApplication.getInstance().getString(R.string.neterror_click));
    }

    public void handleTopicNews(DataBean<TopicNewsList> dataBean) {
        if (dataBean.noError() && dataBean.getData() != null) {
            activity.topicNewsList = dataBean.getData();
            // A second null guard; getData was already checked non-null in the condition above.
            if (activity.topicNewsList == null) {
                return;
            }
            activity.showTopicInfo(activity.topicNewsList);
            List<NewsEntity> newsList = activity.topicNewsList.getNewsList();
            if (newsList != null && newsList.size() > 0) {
                if (activity.items == null) {
                    activity.items = new ArrayList();
                }
                // On refresh, showTopicInfo runs again with the same list before the old rows are
                // cleared and replaced.
                if (refresh) {
                    activity.showTopicInfo(activity.topicNewsList);
                    activity.items.clear();
                }
                activity.items.addAll(newsList);
                if (activity.adapter == null) {
                    activity.adapter = new NewsListAdapter2(activity.items, activity.activity, null);
                    activity.listView.setListAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.showLoadState(3, null);
            } else if (activity.items != null && activity.items.size() > 0) {
                activity.showLoadState(3, null);
            } else {
                // An empty first page is reported through the same error path as a failed
                // response.
                activity.showLoadState(1, dataBean.getNnderstoodMsg());
            }
        } else {
            activity.showLoadState(1, dataBean.getNnderstoodMsg());
        }
    }
}
