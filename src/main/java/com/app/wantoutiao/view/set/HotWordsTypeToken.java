/*
 * Gson TypeToken subclass whose generic superclass records DataBean<SearchHotList>, the type
 * HotWordsCallback casts replies to.
 */
package com.app.wantoutiao.view.set;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.SearchHotList;
import com.google.gson.reflect.TypeToken;

class HotWordsTypeToken extends TypeToken<DataBean<SearchHotList>> {
    final SearchActivity activity;

    HotWordsTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
