/*
 * Holds the thumbnail and title views of one cell, stores itself as the view's tag, and on
 * loadData sets the title and loads the first thumbnail when one exists; it does not extend
 * ViewNewsParent, so no seen-state, comment or mark binding applies.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;

public class ViewGameVideoFour {
	public CustomImageView img;
	public TextView title;

	public View mContentView;

	public ViewGameVideoFour(View itemView) {
		initView(itemView);
	}

	public void initView(View contetnView) {
		mContentView = contetnView;
		img = (CustomImageView) mContentView.findViewById(R.id.thumb);
		title = (TextView) mContentView.findViewById(R.id.item_public_title);
		mContentView.setTag(this);
	}

	public void loadData(NewsEntity news) {
		title.setText(news.getArticleTitle());
		if (news.getArticleThumb() != null && news.getArticleThumb().length >= 1) {
			ImageLoader.getInstance().loadImageBase(img, news.getArticleThumb()[0]);
		}
	}
}
