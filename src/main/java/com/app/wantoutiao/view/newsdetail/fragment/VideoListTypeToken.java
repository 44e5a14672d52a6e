/*
 * Captures the generic type DataBean<List<NewsEntity>> through Gson's TypeToken, so that loadData
 * can pass it despite erasure.
 */
package com.app.wantoutiao.view.newsdetail.fragment;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class VideoListTypeToken extends TypeToken<DataBean<List<NewsEntity>>> {

    final VideoListFragment owner;

    VideoListTypeToken(VideoListFragment owner) {
        this.owner = owner;
    }
}
