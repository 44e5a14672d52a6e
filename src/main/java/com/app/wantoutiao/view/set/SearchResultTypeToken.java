/*
 * Gson TypeToken subclass whose generic superclass records DataBean<NewsList>, the type
 * SearchResultCallback casts search replies to.
 */
package com.app.wantoutiao.view.set;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsList;
import com.google.gson.reflect.TypeToken;

class SearchResultTypeToken extends TypeToken<DataBean<NewsList>> {
    final SearchActivity activity;

    SearchResultTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
