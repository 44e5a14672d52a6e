/*
 * Binds a feed row with an inline video player: loadData runs the parent's binding and then passes
 * the player the video URL, the title, the first thumbnail and the URL status. Unlike
 * ViewVideoBigImg, it registers no event listener and has no onEvent handling.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;

import com.app.utils.util.LogUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.videoplayer.JCVideoPlayerStandard;

public class ViewVideoBigImgOne extends ViewNewsParent {

	private JCVideoPlayerStandard jcVideoPlayerStandard;

	public ViewVideoBigImgOne(View itemView) {
		initView(itemView);
	}

	@Override
	public void initView(View contetnView) {
		super.initView(contetnView);
		jcVideoPlayerStandard = (JCVideoPlayerStandard) contetnView.findViewById(R.id.item_videoplayer);
		jcVideoPlayerStandard.sourceLabel ="视频列表播放";
		LogUtil.print("信息流视频大图的jcVideoPlayer----"+jcVideoPlayerStandard);
		contetnView.setTag(this);
	}

	@Override
	public void loadData(NewsEntity news) {
		super.loadData(news);

		// Expects a thumbnail array with at least one entry; a null or empty array throws here,
		// since unlike ViewVideo there is no fallback to an empty string.
		jcVideoPlayerStandard.setVideoData(news.getVideoCurl(), 1, news.getArticleTitle(), news.getArticleThumb()[0]);
		jcVideoPlayerStandard.setNewsData(news,news.getUrlStatus());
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
