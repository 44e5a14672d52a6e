/*
 * Binds a news item into a row with one large image whose layout depends on the article type
 * string. initView prepares an AspectRatioListener for the long-image case, and loadData first
 * runs the parent's title, source, comment and mark binding. It then picks one of four branches,
 * each of which sets or leaves the image ratio and toggles the video overlay and the picture-count
 * label. The two-argument loadData additionally highlights a search match in the title.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.callback.AspectRatioListener;

public class ViewNewsBigImg extends ViewNewsParent {
	public CustomImageView bigImg;
	public ImageView videoImg;
	public TextView picNum;
	private AspectRatioListener autoHeightControllerListener;

	public ViewNewsBigImg(View itemView) {
		initView(itemView);
	}

	@Override
	public void initView(View contetnView) {
		super.initView(contetnView);
		bigImg = (CustomImageView) contetnView.findViewById(R.id.item_large_image);
		videoImg = (ImageView) contetnView.findViewById(R.id.item_video_pic);
		picNum = (TextView) contetnView.findViewById(R.id.item_picnum);
		// hwScale is 870/200 = 4.35 and maxHWRatio is 316/200 = 1.58; both are handed to the
		// listener, which is passed only with type "9" loads.
		float hwScale = (float) 870 / 200;
		float maxHWRatio = (float) 316 / 200;
		autoHeightControllerListener = new AspectRatioListener<>(bigImg, hwScale, maxHWRatio);
		contetnView.setTag(this);
	}

	@Override
	public void loadData(NewsEntity news) {
		super.loadData(news);
		if ("2".equals(news.getArticleType()) || "8".equals(news.getArticleType())) {
			ImageLoader.getInstance().loadImage(bigImg, news.getArticleThumb()[0]);
			// Types "2" and "8" use ratio 1.95, hide the video overlay and show the picture count
			// with a fixed suffix; every branch indexes thumbnail 0, so at least one thumbnail is
			// required.
			if (bigImg.getAspectRatio() != 1.95f) {
				bigImg.setAspectRatio(1.95f);
			}
			if (videoImg.getVisibility() == View.VISIBLE) {
				videoImg.setVisibility(View.GONE);
			}
			picNum.setText(news.getPicNum() + "图");
			if (picNum.getVisibility() == View.GONE) {
				picNum.setVisibility(View.VISIBLE);
			}
		} else if ("7".equals(news.getArticleType()) || "3".equals(news.getArticleType())
				|| "12".equals(news.getArticleType())) {
			ImageLoader.getInstance().loadImage(bigImg, news.getArticleThumb()[0]);
			if (bigImg.getAspectRatio() != 1.58f) {
				bigImg.setAspectRatio(1.58f);
			}
			if (videoImg.getVisibility() == View.GONE) {
				videoImg.setVisibility(View.VISIBLE);
			}
			if (picNum.getVisibility() == View.VISIBLE) {
				picNum.setVisibility(View.GONE);
			}
		} else if ("9".equals(news.getArticleType())) {
			//长图
			ImageLoader.getInstance().loadImageWithListener(bigImg, news.getArticleThumb()[0], autoHeightControllerListener);
			// Type "9" sets no fixed ratio here; the load passes autoHeightControllerListener
			// instead.
			if (videoImg.getVisibility() == View.VISIBLE) {
				videoImg.setVisibility(View.GONE);
			}
			if (picNum.getVisibility() == View.VISIBLE) {
				picNum.setVisibility(View.GONE);
			}
		} else {
			ImageLoader.getInstance().loadImage(bigImg, news.getArticleThumb()[0]);
			if (bigImg.getAspectRatio() != 1.58f) {
				bigImg.setAspectRatio(1.58f);
			}
			if (videoImg.getVisibility() == View.VISIBLE) {
				videoImg.setVisibility(View.GONE);
			}
			if (picNum.getVisibility() == View.VISIBLE) {
				picNum.setVisibility(View.GONE);
			}
		}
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
