/*
 * Binds a news row with one small thumbnail, sized on a 1080-wide basis to 324×232 by default or
 * to the size given to the second constructor. After the parent's binding it loads the first
 * thumbnail, and the two-argument loadData also highlights a search match.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;

public class ViewNewsSmallImg extends ViewNewsParent {
	public CustomImageView smallImg;

	private int width = 324;
	private int height = 232;

	public ViewNewsSmallImg(View itemView) {
		initView(itemView);
	}

	public ViewNewsSmallImg(View itemView, int width, int height) {
		// Width and height must be set before initView, because initView reads them to size the
		// image; the one-argument constructor keeps the field defaults.
		this.width = width;
		this.height = height;
		initView(itemView);
	}

	@Override
	public void initView(View contetnView) {
		super.initView(contetnView);
		smallImg = (CustomImageView) contetnView.findViewById(R.id.item_small_image);
		ScreenUtils.setSizeScaledWidth1080(smallImg, width , height);
		contetnView.setTag(this);
	}

	@Override
	public void loadData(NewsEntity news) {
		super.loadData(news);
		ImageLoader.getInstance().loadImage(smallImg, news.getArticleThumb()[0]);
	}

	/**
	 * 支持关键词匹配
	 * @param news
	 * @param matchStr
	 */
	public void loadData(NewsEntity news,String matchStr) {
		loadData(news);
		matchTitle(news.getArticleTitle(), matchStr);
	}
}
