/*
 * Handles the add-favorite reply sent by CollectManager.addCollect: a DataBean whose noError check
 * passes has its NewsEntity inserted into the news_save table, with the current time in
 * milliseconds, as a decimal string, as the last argument.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.database.NewsDbManager;

/**
 * 添加收藏回调接口
 */
class CollectAddCallback extends ResponseCallback {
    final CollectManager manager;

    CollectAddCallback(CollectManager collectManager) {
        this.manager = collectManager;
    }

    @Override
    public void onSuccess(Object o) {
        handleResult((DataBean) o);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {

    }

    public void handleResult(DataBean<NewsEntity> baseBean) {
        if (baseBean.noError()) {
            NewsDbManager.getInstance().insertNews(baseBean.getData(), "news_save", System.currentTimeMillis() + "");
        }
    }
}
