package com.app.wantoutiao.bean.news;

import android.view.View;

import com.app.utils.util.ScreenUtils;

/**
 * Feed row for a video with a small thumbnail: the related-video row, with a settable thumbnail
 * size and keyword highlighting.
 */
public class ViewVideoSmallImg extends ViewAboutVideoSmallImg {

	public ViewVideoSmallImg(View itemView) {
		super(itemView);
	}

	public ViewVideoSmallImg(View itemView, int width, int height) {
		super(itemView);
		// Replaces the default 324 by 232 size set by initView.
		ScreenUtils.setSizeScaledWidth1080(smallImg, width, height);
		ScreenUtils.setSizeScaledWidth1080(videoPic, width, height);
	}

	/**
	 * 支持关键词匹配
	 */
	public void loadData(NewsEntity news, String matchStr) {
		loadData(news);
		matchTitle(news.getArticleTitle(), matchStr);
	}
}
