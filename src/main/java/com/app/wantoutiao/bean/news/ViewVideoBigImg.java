/*
 * Binds a video list row: an inline player, a duration label, a play count, a comment count, an
 * attribute icon and a label image. initView registers this holder as the player's event listener.
 * It also nulls publishTime, because playCount uses the same view id and the parent's loadData
 * must not write the source there. loadData runs the parent's binding, overwrites the comment
 * text, feeds the player and toggles the duration, attribute icon and label. Player events 0 and
 * 101 later hide the duration and the attribute icon.
 */
package com.app.wantoutiao.bean.news;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.utils.util.LogUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.callback.DefaultAspectListener;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.videoplayer.JCVideoPlayerStandard;
import com.app.wantoutiao.videoplayer.PlayerEventListener;

public class ViewVideoBigImg extends ViewNewsParent implements PlayerEventListener {
	public JCVideoPlayerStandard jcVideoPlayer;
	public TextView period;
	public ImageView attrImg;
	public TextView playCount;
	public CustomImageView lable;
	DefaultAspectListener lableListener;

	public ViewVideoBigImg(View itemView) {
		initView(itemView);
	}

	@Override
	public void initView(View contetnView) {
		super.initView(contetnView);
		period = (TextView) contetnView.findViewById(R.id.item_period);
		jcVideoPlayer = (JCVideoPlayerStandard) contetnView.findViewById(R.id.item_videoplayer);
		jcVideoPlayer.setEventListener(this);
		LogUtil.print("视频列表视频大图的jcVideoPlayer----"+jcVideoPlayer);
		jcVideoPlayer.sourceLabel ="视频列表播放";
		attrImg = (ImageView) contetnView.findViewById(R.id.item_attricon);
		lable = (CustomImageView) contetnView.findViewById(R.id.item_public_lable);
		publishTime=null;
		playCount = (TextView) contetnView.findViewById(R.id.item_public_time);
		lableListener = new DefaultAspectListener<>(lable);
		contetnView.setTag(this);
	}

	@Override
	public void loadData(NewsEntity news) {
		super.loadData(news);
		// Replaces the parent's "comments clicks" text with the comment count plus a fixed suffix;
		// the click count goes to playCount instead.
		commentCount.setText(news.getCommentNum() + "评论");
		playCount.setText(news.getClickNum());
		if (news.getArticleThumb()!=null&&news.getArticleThumb().length> 0) {
			jcVideoPlayer.setVideoData(news.getVideoCurl(), 1, news.getArticleTitle(), news.getArticleThumb()[0]);
		}else {
			jcVideoPlayer.setVideoData(news.getVideoCurl(), 1, news.getArticleTitle(), "");
		}
		jcVideoPlayer.setNewsData(news,news.getUrlStatus());

		// While the player is playing, the duration stays hidden even when the item has one, which
		// matches the hiding done in onEvent.
		if (jcVideoPlayer.isInPlayingState() || TextUtils.isEmpty(news.getPeriod())) {
			period.setVisibility(View.GONE);
		} else {
			period.setText(news.getPeriod());
			period.setVisibility(View.VISIBLE);
		}
		if (attrImg!=null&&(TextUtils.isEmpty(news.getAttrIcon())||jcVideoPlayer.isInPlayingState())){
			attrImg.setTag(R.id.item_attricon, null);
			if (attrImg.getVisibility() == View.VISIBLE) {
				attrImg.setVisibility(View.GONE);
			}
		}else {
			final String attrIcon = news.getAttrIcon();
			if (attrImg != null) {
				attrImg.setTag(R.id.item_attricon, attrIcon);
			}
			// The tag holds the requested icon URL, and the callback applies the bitmap only if
			// the tag still matches, so a late response for an earlier item bound to this row is
			// dropped.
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

		// The label follows the same pattern as the parent's mark: it is hidden when the URL is
		// empty, and otherwise shown and loaded with its own DefaultAspectListener.
		if (TextUtils.isEmpty(news.getLabelIcon())) {
			if (lable.getVisibility() == View.VISIBLE) {
				lable.setVisibility(View.GONE);
			}
		} else {
			if (lable.getVisibility() == View.GONE) {
				lable.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().loadImageWithListenerAlt(lable, news.getLabelIcon(), lableListener);
		}
	}

	@Override
	public void onEvent(int type, String url, int screen, Object... objects) {
		switch (type) {
			case 0:
			case 101:
				// The null checks let events arriving from the player leave the row alone if the
				// views were never found.
				if (period != null && period.getVisibility() == View.VISIBLE) {
					period.setVisibility(View.GONE);
				}
				if (attrImg != null && attrImg.getVisibility() == View.VISIBLE) {
					attrImg.setVisibility(View.GONE);
				}
				break;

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
