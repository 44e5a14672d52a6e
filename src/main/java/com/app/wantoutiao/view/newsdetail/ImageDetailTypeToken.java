/*
 * Hands Gson the full generic type DataBean<ImageDetailBean>, which erasure would otherwise lose,
 * so a response parses into that nested type; the activity is only stored.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.ImageDetailBean;
import com.google.gson.reflect.TypeToken;

// ImageDetailBean数据的TypeToken
class ImageDetailTypeToken extends TypeToken<DataBean<ImageDetailBean>> {
    final ImageDetailActivity activity;

    ImageDetailTypeToken(ImageDetailActivity activity) {
        this.activity = activity;
    }
}
