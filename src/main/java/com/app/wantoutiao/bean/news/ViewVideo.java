/*
 * Binds a news item into a row that embeds an inline video player and an attribute icon fetched
 * over the network. initView registers this holder as the player's event listener, so player
 * events of type 0 or 101 hide the icon. loadData runs the parent's binding, hides the time view,
 * and hands the player the video URL, the title and the first thumbnail, or an empty string when
 * there is none. It then shows or hides the icon.
 */
package com.app.wantoutiao.bean.news;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.app.wantoutiao.R;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.videoplayer.JCVideoPlayerStandard;
import com.app.wantoutiao.videoplayer.PlayerEventListener;

public class ViewVideo extends ViewNewsParent implements  PlayerEventListener {
	public JCVideoPlayerStandard jcVideoPlayer;
	public ImageView attrImg;

	public ViewVideo(View itemView) {
		initView(itemView);
	}

	@Override
	public void initView(View contetnView) {
		super.initView(contetnView);
		jcVideoPlayer = (JCVideoPlayerStandard) contetnView.findViewById(R.id.item_videoplayer);
		jcVideoPlayer.setEventListener(this);
		attrImg = (ImageView) contetnView.findViewById(R.id.item_attricon);
		contetnView.setTag(this);
	}

	@Override
	public void loadData(NewsEntity news) {
		super.loadData(news);
		if (publishTime.getVisibility() == View.VISIBLE) {
			publishTime.setVisibility(View.GONE);
		}
		if (news.getArticleThumb()!=null&&news.getArticleThumb().length> 0) {
			jcVideoPlayer.setVideoData(news.getVideoCurl(), 1, news.getArticleTitle(), news.getArticleThumb()[0]);
		}else {
			jcVideoPlayer.setVideoData(news.getVideoCurl(), 1, news.getArticleTitle(), "");
		}
		jcVideoPlayer.setNewsData(news,news.getUrlStatus());

		// The icon is cleared and hidden when the item has none or the player reports it is
		// playing, so rebinding does not bring it back over a video in progress.
		if (attrImg!=null&&(TextUtils.isEmpty(news.getAttrIcon())||jcVideoPlayer.isInPlayingState())){
			attrImg.setTag(R.id.item_attricon, null);
			if (attrImg.getVisibility() == View.VISIBLE) {
				attrImg.setVisibility(View.GONE);
			}
		}else {
			final String attrIcon = news.getAttrIcon();
			if (attrImg != null) {
				// Tagging with the requested URL lets the callback drop a bitmap that arrives
				// after this row was rebound to a different icon or cleared.
				attrImg.setTag(R.id.item_attricon, attrIcon);
			}
			RequestHelper.loadBitmap(attrIcon, "", 0, 0,  new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap bitmap) {
									if(bitmap!=null&&attrImg != null&&TextUtils.equals(attrIcon, (String) attrImg.getTag(R.id.item_attricon))){
										attrImg.setVisibility(View.VISIBLE);
										attrImg.setImageBitmap(bitmap);
									}
								}
							}, null);
		}
	}

	@Override
	public void onEvent(int type, String url, int screen, Object... objects) {
		switch (type) {
			case 0:
			case 101:
				if (attrImg != null && attrImg.getVisibility() == View.VISIBLE) {
					attrImg.setVisibility(View.GONE);
				}
				break;

		}
	}
}
