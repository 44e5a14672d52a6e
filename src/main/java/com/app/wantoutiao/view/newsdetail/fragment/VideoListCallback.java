/*
 * Receives the result of the video list request that VideoListFragment.loadData sends, and writes
 * it into that fragment's items list, adapter and load status. onStart and onError only report a
 * status. onSuccess casts the parsed response and hands it to handleData. handleData drops
 * unplayable entries through the package-private owner.filterInvalid, then either replaces or
 * appends to owner.items, depending on showLoad, and creates or refreshes the adapter.
 */
package com.app.wantoutiao.view.newsdetail.fragment;

import com.android.volley.VolleyError;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.view.newsdetail.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

class VideoListCallback  extends ResponseCallback {

    /**
     * The fragment whose fields this callback reads and writes directly.
     */
    final VideoListFragment owner;
    /**
     * True when the page replaces the list; false when it is appended to it.
     */
    final boolean showLoad;

    VideoListCallback(VideoListFragment owner, boolean showLoad) {
        this.owner = owner;
        this.showLoad = showLoad;
    }

    @Override
    public void onSuccess(Object o) {
        // loadData sends the request with the VideoListTypeToken type, DataBean<List<NewsEntity>>,
        // which matches this unchecked cast.
        DataBean<List<NewsEntity>> object = (DataBean<List<NewsEntity>>) o;
        handleData(object);
    }

    @Override
    public void onStart() {
        // Reports status 2 with no message before the response arrives.
        owner.showLoadStatus(2, null);
    }

    @Override
    public void onError(VolleyError apiError) {
        // Any network failure shows the application's network-error string with status 0,
        // whichever page was asked for.
        owner.showLoadStatus(0, AppApplication.getInstance().getString(R.string.neterror));
    }

    public void handleData(DataBean<List<NewsEntity>> response){
        // Both a successful response and non-null data are needed. Otherwise the server's message
        // from getNnderstoodMsg is shown with status 1.
        if(response.noError() && response.getData() !=null){
            List<NewsEntity> newsEntities = response.getData();
            // Filtering removes entries in place, so a non-empty page can become empty here. For
            // example, if 3 entries come back and none is playable, the size is 0 and the no-data
            // branch below runs.
            owner.filterInvalid(newsEntities);
            // 在这里判断，如果为null或者size为0的话，表示已经没有更多数据加载的了。
            if (newsEntities != null && newsEntities.size() > 0) {
                // The list is created on the first successful page.
                if(owner.items == null){
                    owner.items= new ArrayList<NewsEntity>();
                }

                // Example: with 10 items shown, a load-more page of 5 gives 15 items, while a
                // refresh page of 5 gives 5.
                if (showLoad) {
                    owner.items.clear();
                }
                owner.items.addAll(newsEntities);
                // 设置数据
                if (owner.adapter == null) {
                    // The adapter keeps owner.items itself, so later addAll plus
                    // notifyDataSetChanged is enough.
                    owner.adapter = new NewsListAdapter(owner.items, owner.activity);
                    owner.listView.setAdapter(owner.adapter);
                } else {
                    owner.adapter.notifyDataSetChanged();
                }
                // 只要不是空数据，都恢复到正常状态。
                owner.showLoadStatus(3, "");
            } else {
                // An empty page on a refresh shows status 1 with an empty message. An empty page
                // on a load-more shows the no-more-data string instead.
                if (showLoad) {
                    owner.showLoadStatus(1, "");
                } else {
                    // 上拉加载时提示没有更多数据
                    owner.showLoadStatus(1, owner.getString(R.string.pullup_nomore_data));
                }
            }

        }else {
            owner.showLoadStatus(1, response.getNnderstoodMsg());
        }

    }

}
