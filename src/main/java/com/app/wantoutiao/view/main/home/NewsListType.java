/*
 * Gson type token for a DataBean wrapping a NewsList. loadData passes it with its POST request
 * when refreshMode is 0.
 */
package com.app.wantoutiao.view.main.home;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsList;
import com.google.gson.reflect.TypeToken;

class NewsListType extends TypeToken<DataBean<NewsList>> {
	final NewsListFragment fragment;

	NewsListType(NewsListFragment fragment){
		this.fragment = fragment;
	}
}
