/*
 * Binds one news item into a row with a small scaled thumbnail, an optional duration label, a
 * click count and an asynchronously fetched attribute icon. initView runs the parent's lookups
 * first, then finds its own views and scales the thumbnail and video overlay to 324×232 on a
 * 1080-wide basis. The parent's publishTime and this class's playCount resolve the same view id,
 * so publishTime is nulled and the parent's loadData leaves that view to the click count.
 */
package com.app.wantoutiao.bean.news;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.share.RequestHelper;

public class ViewAboutVideoSmallImg extends ViewNewsParent {
	public CustomImageView smallImg;
	public View videoPic;
	public TextView period;
	public ImageView attrImg;
	public TextView playCount;

	public ViewAboutVideoSmallImg(View itemView) {
		initView(itemView);
	}
	@Override
	public void initView(View contetnView){
		super.initView(contetnView);
		smallImg = (CustomImageView) contetnView.findViewById(R.id.item_small_image);
		videoPic = contetnView.findViewById(R.id.item_video_pic);
		period = (TextView) contetnView.findViewById(R.id.item_period);
		attrImg = (ImageView) contetnView.findViewById(R.id.item_attricon);
		publishTime=null;
		playCount = (TextView) contetnView.findViewById(R.id.item_public_time);
		ScreenUtils.setSizeScaledWidth1080(smallImg,324,232);
		ScreenUtils.setSizeScaledWidth1080(videoPic,324,232);

		contetnView.setTag(this);
	}
	public void loadData(NewsEntity news){
		super.loadData(news);
		if (news.getArticleThumb()!=null&&news.getArticleThumb().length>0) {
			ImageLoader.getInstance().loadImageBase(smallImg, news.getArticleThumb()[0]);
		}
		// Visibility is changed only when it differs from the wanted state: an empty period hides
		// the label, and a non-empty one sets the text and shows it.
		if (TextUtils. isEmpty(news.getPeriod())&&period.getVisibility()==View.VISIBLE) {//隐藏
			period.setVisibility(View.GONE);
		}else if (!TextUtils.isEmpty(news.getPeriod())){
			period.setText(news.getPeriod());
			if (period.getVisibility()==View.GONE) {
				period.setVisibility(View.VISIBLE);
			}
		}
		playCount.setText(news.getClickNum());
		if (commentCount != null) {
			// This overwrites the parent's combined comment and click text; a count of exactly "0"
			// clears the text instead.
			if (!TextUtils. equals(news.getCommentNum(), "0")){
				commentCount.setText(news.getCommentNum());
			}else {
				commentCount.setText("");
			}
		}
		if (attrImg!=null&&TextUtils.isEmpty(news.getAttrIcon())){
			attrImg.setTag(R.id.item_attricon, null);
			if (attrImg.getVisibility() == View.VISIBLE) {
				attrImg.setVisibility(View.GONE);
			}
		}else {
			final String attrIcon = news.getAttrIcon();
			if (attrImg != null) {
				// The tag records which icon URL this row last requested, and the callback below
				// applies the bitmap only if the tag still holds that URL, so a row rebound or
				// cleared in the meantime ignores the late result.
				attrImg.setTag(R.id.item_attricon, attrIcon);
			}
			RequestHelper.loadBitmap(attrIcon, "", 0, 0, new Response.Listener<Bitmap>() {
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
}
