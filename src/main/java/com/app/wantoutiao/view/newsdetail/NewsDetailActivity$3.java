/*
 * Supplies Gson, through an anonymous TypeToken subclass, with the full generic type
 * DataBean<NewsContent>, so an article detail response can be parsed with its payload type kept.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsContent;
import com.google.gson.reflect.TypeToken;

/**
 * 详情
 */
class NewsDetailActivity$3 extends TypeToken<DataBean<NewsContent>> {
    final NewsDetailActivity this$0;

    NewsDetailActivity$3(NewsDetailActivity this$0) {
        this.this$0 = this$0;
    }
}
