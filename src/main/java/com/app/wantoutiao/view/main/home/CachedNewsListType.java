/*
 * Gson type token for a DataBean wrapping a NewsList, which loadData passes with its GET request
 * when refreshMode is 1 or more.
 */
package com.app.wantoutiao.view.main.home;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsList;
import com.google.gson.reflect.TypeToken;

class CachedNewsListType extends TypeToken<DataBean<NewsList>>{
	final NewsListFragment fragment;

	CachedNewsListType(NewsListFragment fragment){
		this.fragment = fragment;
	}
}
