/*
 * Captures the full generic type DataBean<HotNews24HoursBean> for Gson, which a plain class
 * literal loses through erasure.
 */
package com.app.wantoutiao.view.main.activity;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.HotNews24HoursBean;
import com.google.gson.reflect.TypeToken;

class NewsListTypeToken extends TypeToken<DataBean<HotNews24HoursBean>> {
    final HotNews24HoursActivity activity;

    NewsListTypeToken(HotNews24HoursActivity activity) {
        this.activity = activity;
    }
}
