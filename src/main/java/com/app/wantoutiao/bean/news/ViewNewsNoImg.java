/*
 * Binds a text-only news row: all binding is the parent's title, source, comment and mark
 * handling, plus the parent's title highlighting in the two-argument loadData, and the holder
 * stores itself as the view's tag.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;

public class ViewNewsNoImg extends ViewNewsParent {

	public ViewNewsNoImg(View itemView) {
		initView(itemView);
	}

	@Override
	public void initView(View contetnView) {
		super.initView(contetnView);
		contetnView.setTag(this);
	}

	@Override
	public void loadData(NewsEntity news) {
		super.loadData(news);
	}

	/**
	 * 支持关键词匹配
	 * @param news
	 * @param matchStr
	 */
	public void loadData(NewsEntity news, String matchStr) {
		loadData(news);
		matchTitle(news.getArticleTitle(), matchStr);
	}

}
