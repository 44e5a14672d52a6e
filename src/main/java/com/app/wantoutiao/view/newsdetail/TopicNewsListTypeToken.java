/*
 * Gson TypeToken capturing DataBean<TopicNewsList>, the response shape that NewsTopicsCallback
 * reads topic info and news entries from.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.TopicNewsList;
import com.google.gson.reflect.TypeToken;

class TopicNewsListTypeToken extends TypeToken<DataBean<TopicNewsList>> {
    final NewsTopicsActivity activity;

    TopicNewsListTypeToken(NewsTopicsActivity activity) {
        this.activity = activity;
    }
}
