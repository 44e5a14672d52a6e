/*
 * Base holder for news list rows. initView looks up the title, comment, time and mark views that
 * the row layouts share and prepares a DefaultAspectListener for the mark, and loadData fills them
 * from a NewsEntity. Subclasses call initView and loadData through super first and then bind their
 * own views; several then overwrite commentCount or null publishTime. matchTitle must run after
 * loadData, because it replaces the title text that loadData set.
 */
package com.app.wantoutiao.bean.news;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.NewsListAdapter2;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.callback.DefaultAspectListener;

public class ViewNewsParent {
	public TextView title;
	public TextView commentCount;
	public CustomImageView mark;
	public TextView publishTime;
	public View mConvertView;

	DefaultAspectListener autoWidthControllerListener;

	protected void initView(View contetnView) {
		mConvertView = contetnView;
		title = (TextView) mConvertView.findViewById(R.id.item_public_title);
		commentCount = (TextView) mConvertView.findViewById(R.id.item_public_comment_count);
		publishTime = (TextView) mConvertView.findViewById(R.id.item_public_time);
		mark = (CustomImageView) contetnView
				.findViewById(R.id.item_public_alt_mark);
		autoWidthControllerListener = new DefaultAspectListener<>(mark);
	}

	protected void matchTitle(String infoTitle, String matchStr) {
		if (TextUtils.isEmpty(matchStr) || TextUtils.isEmpty(infoTitle)) {
			return;
		}
		// Matching is case-insensitive and only the first occurrence is coloured. For example, the
		// title "Hello World" with "world" gives index 6 and en 11, producing "Hello
		// <font…>World</font>" with the title's own case kept.
		int index = infoTitle.toLowerCase().indexOf(matchStr.toLowerCase());
		if (index >= 0) {
			String result = null;
			int en = index + matchStr.length();
			String first = infoTitle.substring(0, index);
			// Clamps en so that substring cannot run past the end of the title.
			if (en > infoTitle.length()) {
				en = infoTitle.length();
			}
			String end = infoTitle.substring(en);

			result = first + "<font color='#E55D5D'>" + infoTitle.substring(index, en) + "</font>"
					+ end;
			title.setText(Html.fromHtml(result));
		}
	}

	protected void loadData(NewsEntity news) {
		if (title != null) {
			title.setText(news.getArticleTitle());
			// The title is disabled for articles that NewsListAdapter2.isSeen reports; the else
			// branch re-enables it because the view may have been bound to another item before.
			if (NewsListAdapter2.isSeen(news.getArticleId())) {
				title.setEnabled(false);
			} else {
				title.setEnabled(true);
			}
		}
		if (publishTime != null) {
			publishTime.setText(news.getSource());
		}
		if (commentCount != null) {
			// Comment and click counts share one view, separated by a space; subclasses that want
			// another format overwrite it after calling super.
			commentCount.setText(news.getCommentNum() + " " + news.getClickNum());
		}
		if (mark != null && TextUtils.isEmpty(news.getArticleMark())) {
			if (mark.getVisibility() == View.VISIBLE) {
				mark.setVisibility(View.GONE);
			}
		} else {
			if (mark.getVisibility() == View.GONE) {
				mark.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().loadImageWithListenerAlt(mark, news.getArticleMark(),
					autoWidthControllerListener);
		}
	}

	protected void loadDataNoMark(NewsEntity news) {
		if (title != null) {
			title.setText(news.getArticleTitle());
			if (NewsListAdapter2.isSeen(news.getArticleId())) {
				title.setEnabled(false);
			} else {
				title.setEnabled(true);
			}
		}
		if (publishTime != null) {
			publishTime.setText(news.getArticleTime());
		}
		// Unlike loadData, this variant shows the article time instead of the source, hides the
		// comment view when the count is empty, and does not touch the mark.
		if (commentCount != null && TextUtils.isEmpty(news.getCommentNum())) {
			commentCount.setVisibility(View.GONE);
		} else if (commentCount != null) {

			commentCount.setVisibility(View.VISIBLE);
			commentCount.setText(news.getCommentNum() + "评论");
		}
	}

}
