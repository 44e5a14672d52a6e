/*
 * Gives Gson the generic type DataBean<List<RecommendGalleryEntity>>, which a class literal cannot
 * express because of erasure; the activity is stored but not read here.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.RecommendGalleryEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// 推荐图集数据的TypeToken
class RecommendGalleryTypeToken extends TypeToken<DataBean<List<RecommendGalleryEntity>>> {
    final ImageDetailActivity activity;

    RecommendGalleryTypeToken(ImageDetailActivity activity) {
        this.activity = activity;
    }
}
