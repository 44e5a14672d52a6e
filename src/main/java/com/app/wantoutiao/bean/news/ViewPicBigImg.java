/*
 * Binds a picture-set row with one large image and a picture count. loadData runs the parent's
 * binding and loads the first thumbnail. It then replaces the parent's combined comment and click
 * text with the comment count plus a fixed suffix, and sets the picture count with its own suffix.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;

public class ViewPicBigImg extends ViewNewsParent {
	public CustomImageView bigImg;
	public TextView picNum;

	public ViewPicBigImg(View itemView) {
		initView(itemView);
	}

	@Override
	public void initView(View contetnView) {
		super.initView(contetnView);
		bigImg = (CustomImageView) contetnView.findViewById(R.id.item_large_image);
		picNum = (TextView) contetnView.findViewById(R.id.item_picnum);
		contetnView.setTag(this);
	}

	@Override
	public void loadData(NewsEntity news) {
		super.loadData(news);
		ImageLoader.getInstance().loadImage(bigImg, news.getArticleThumb()[0]);
		commentCount.setText(news.getCommentNum() + "评论");
		picNum.setText(news.getPicNum() + "图");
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
