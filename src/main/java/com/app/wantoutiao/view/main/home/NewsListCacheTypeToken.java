/*
 * Gson type token for the DataBean<NewsList> response; loadData passes its getType() to
 * requestPost whenever loadMark is below 1.
 */
package com.app.wantoutiao.view.main.home;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsList;
import com.google.gson.reflect.TypeToken;

class NewsListCacheTypeToken extends TypeToken<DataBean<NewsList>> {
	NewsListCacheTypeToken(NewsListFragment2 f) {
		this.fragment = f;
	}

	final NewsListFragment2 fragment;
}
