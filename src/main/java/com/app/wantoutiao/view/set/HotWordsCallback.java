/*
 * Network callback for the hot-word list. onSuccess casts the reply to DataBean<SearchHotList> and
 * passes it to onHotWordsLoaded, which appends the words to the activity's list and refreshes its
 * adapter. Start and error events do nothing, so a network failure shows nothing.
 */
package com.app.wantoutiao.view.set;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.SearchHotList;
import com.app.wantoutiao.callback.ResponseCallback;

class HotWordsCallback extends ResponseCallback {
    final SearchActivity activity;

    HotWordsCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object exception) {
        onHotWordsLoaded((DataBean<SearchHotList>) exception);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(VolleyError error) {
    }

    public void onHotWordsLoaded(DataBean<SearchHotList> result) {
        // A server error or null data shows a failure toast. A successful reply with a null or
        // empty word list changes nothing.
        if (result.noError() && result.getData() != null) {
            if (result.getData().getHotWordsList() != null && result.getData().getHotWordsList().size() > 0) {
                // Words are appended to whatever the list already holds; nothing is cleared first.
                activity.hotWords.addAll(result.getData().getHotWordsList());
                activity.hotWordAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showText("热词加载失败");
        }
    }
}
