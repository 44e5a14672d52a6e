package com.app.wantoutiao.view.main.home;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsList;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type for DataBean<NewsList>, used by the GET request on pull-down refresh.
 */
@SuppressWarnings("serial")
class NewsListTypeToken extends TypeToken<DataBean<NewsList>> {
	NewsListTypeToken(NewsListFragment2 f) {
		this.fragment = f;
	}

	final NewsListFragment2 fragment;
}
