/*
 * Binds a news row with three equally sized thumbnails, each scaled on a 1080-wide basis to
 * 324×232 by default or to the size given to the second constructor. loadData runs the parent's
 * binding and then loads thumbnails 0, 1 and 2 into the three images in order. The two-argument
 * form also highlights a search match in the title.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;

public class ViewNewsThreeImg extends ViewNewsParent {
	public CustomImageView oneImg;
	public CustomImageView twoImg;
	public CustomImageView threeImg;
	private int width = 324;
	private int height = 232;

	public ViewNewsThreeImg(View itemView) {
		initView(itemView);
	}

	public ViewNewsThreeImg(View itemView, int width, int height) {
		// Assigned before initView, which reads width and height to size all three images.
		this.width = width;
		this.height = height;
		initView(itemView);
	}

	@Override
	public void initView(View contetnView) {
		super.initView(contetnView);
		oneImg = (CustomImageView) contetnView.findViewById(R.id.item_image_0);
		twoImg = (CustomImageView) contetnView.findViewById(R.id.item_image_1);
		threeImg = (CustomImageView) contetnView.findViewById(R.id.item_image_2);
		ScreenUtils.setSizeScaledWidth1080(oneImg, width , height);
		ScreenUtils.setSizeScaledWidth1080(twoImg, width , height);
		ScreenUtils.setSizeScaledWidth1080(threeImg, width , height);
		contetnView.setTag(this);
	}

	@Override
	public void loadData(NewsEntity news) {
		super.loadData(news);
		// The thumbnail array needs at least three entries; fewer throws
		// ArrayIndexOutOfBoundsException.
		ImageLoader.getInstance().loadImage(oneImg, news.getArticleThumb()[0]);
		ImageLoader.getInstance().loadImage(twoImg, news.getArticleThumb()[1]);
		ImageLoader.getInstance().loadImage(threeImg, news.getArticleThumb()[2]);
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
