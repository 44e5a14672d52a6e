/*
 * Chooses one of seven news-row layouts for each NewsEntity and binds it. getItemViewType derives
 * the type from the article type, the thumbnail count, the uiType and the adapter's channelType.
 * For a fresh row, getItemView inflates the matching layout and hands the entity and channelId to
 * a new binder object; for a recycled row, it uses the binder found in the row's tag. Unknown
 * cases fall back to the no-image layout.
 */
package com.app.wantoutiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.ViewNewsBigImg;
import com.app.wantoutiao.bean.news.ViewNewsNoImg;
import com.app.wantoutiao.bean.news.ViewNewsSmallImg;
import com.app.wantoutiao.bean.news.ViewNewsThreeImg;
import com.app.wantoutiao.bean.news.ViewPicBigImg;
import com.app.wantoutiao.bean.news.ViewVideoBigImg;
import com.app.wantoutiao.bean.news.ViewVideoSmallImg;

import java.util.List;

/**
 * 新闻列表的适配器
 */
public class NewsListAdapter3 extends BaseListAdapter<NewsEntity> {
	/**
	 * Set in the constructor; only uiType "2" rows use it, picking the big-picture layout in
	 * channel type "2" and the big-video layout in channel type "3".
	 */
	private String channelType;
	/**
	 * Public and passed to every binder's loadData; this class never sets it.
	 */
	public String channelId;

	public NewsListAdapter3(List<NewsEntity> data, Context context, String channelType) {
		super(data, context);
		this.channelType = channelType;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		NewsEntity newsEntity = data.get(position);
		if (newsEntity == null) {
			// A null entry is swapped for an empty NewsEntity, so the binders always get an
			// object.
			newsEntity = new NewsEntity();
		}
		int viewType = getItemViewType(position);

		if (convertView == null) {
			switch (viewType) {
			case TYPE_NO_IMAGE:
				convertView = inflater.inflate(R.layout.item_newslist_no_image, null);
				// The binder is not kept here; the recycled branch casts convertView.getTag() to
				// the same class, so the row's tag must hold it.
				new ViewNewsNoImg(convertView).loadData(newsEntity, channelId);
				break;
			case TYPE_SMALL_IMAGE:
				convertView = inflater.inflate(R.layout.item_newslist_normal, null);
				new ViewNewsSmallImg(convertView).loadData(newsEntity, channelId);
				break;
			case TYPE_THREE_IMAGE:
				convertView = inflater.inflate(R.layout.item_newslist_three, null);
				new ViewNewsThreeImg(convertView).loadData(newsEntity, channelId);
				break;
			case TYPE_BIG_IMAGE:
				convertView = inflater.inflate(R.layout.item_newslist_big_news_image, null);
				new ViewNewsBigImg(convertView).loadData(newsEntity, channelId);
				break;
			case TYPE_BIG_PIC:
				convertView = inflater.inflate(R.layout.item_newslist_big_pic_img, null);
				new ViewPicBigImg(convertView).loadData(newsEntity, channelId);
				break;
			case TYPE_VIDEO_SMALL:
				convertView = inflater.inflate(R.layout.item_newslist_video_normal, null);
				new ViewVideoSmallImg(convertView).loadData(newsEntity, channelId);
				break;
			case TYPE_VIDEO_BIG:
				convertView = inflater.inflate(R.layout.item_newslist_big_video_img, null);
				new ViewVideoBigImg(convertView).loadData(newsEntity, channelId);
				break;
			// Inflates the no-image layout without binding any data.
			default:
				convertView = inflater.inflate(R.layout.item_newslist_no_image, null);
			}

		} else {
			switch (viewType) {
			case TYPE_NO_IMAGE:
				((ViewNewsNoImg) convertView.getTag()).loadData(newsEntity, channelId);
				break;
			case TYPE_SMALL_IMAGE:
				((ViewNewsSmallImg) convertView.getTag()).loadData(newsEntity, channelId);
				break;
			case TYPE_THREE_IMAGE:
				((ViewNewsThreeImg) convertView.getTag()).loadData(newsEntity, channelId);
				break;
			case TYPE_BIG_IMAGE:
				((ViewNewsBigImg) convertView.getTag()).loadData(newsEntity, channelId);
				break;
			case TYPE_BIG_PIC:
				((ViewPicBigImg) convertView.getTag()).loadData(newsEntity, channelId);
				break;
			case TYPE_VIDEO_SMALL:
				((ViewVideoSmallImg) convertView.getTag()).loadData(newsEntity, channelId);
				break;
			case TYPE_VIDEO_BIG:
				((ViewVideoBigImg) convertView.getTag()).loadData(newsEntity, channelId);
				break;
			default:
				convertView = inflater.inflate(R.layout.item_newslist_no_image, null);
			}
		}
		return convertView;
	}

	private static final int TYPE_NO_IMAGE = 0;//无图
	private static final int TYPE_SMALL_IMAGE = 1;//小图
	private static final int TYPE_THREE_IMAGE = 2;//3图
	private static final int TYPE_BIG_IMAGE = 3;//大图
	private static final int TYPE_BIG_PIC = 4;//大图画报
	private static final int TYPE_VIDEO_SMALL = 5;//小图视频
	private static final int TYPE_VIDEO_BIG = 6;//大图视频

	@Override
	public int getViewTypeCount() {
		// Must exceed the highest type returned, 6; ListView only hands a recycled row to a
		// position of the same type.
		return 8;
	}

	@Override
	public int getItemViewType(int position) {
		NewsEntity newsEntity = data.get(position);
		if (newsEntity == null) {
			return TYPE_NO_IMAGE;
		}
		int type = TYPE_NO_IMAGE;
		// Three groups of article-type strings choose layouts; any other string keeps the no-image
		// type.
		switch (newsEntity.getArticleType()) {
		case "1":
		case "15":
		case "29":
		case "17":
		case "16":
			// No thumbnails always means the text-only row. With uiType "0", one or two thumbnails
			// give the small-image row and three or more the three-image row (e.g. four gives
			// TYPE_THREE_IMAGE); any other uiType gives the big-image row.
			if (newsEntity.getArticleThumb() == null || newsEntity.getArticleThumb().length == 0) {
				type = TYPE_NO_IMAGE;
			} else {
				if ("0".equals(newsEntity.getUiType())) {
					if (newsEntity.getArticleThumb().length >= 1 && newsEntity.getArticleThumb().length < 3) {
						type = TYPE_SMALL_IMAGE;
					} else if (newsEntity.getArticleThumb().length >= 3) {
						type = TYPE_THREE_IMAGE;
					}
				} else {
					type = TYPE_BIG_IMAGE;
				}
			}
			break;
		case "2":
		case "8":
			if (newsEntity.getArticleThumb() == null || newsEntity.getArticleThumb().length == 0) {
				type = TYPE_NO_IMAGE;
			} else {
				if ("0".equals(newsEntity.getUiType())) {
					type = TYPE_SMALL_IMAGE;
				} else {
					// Needs both channel type "2" and uiType "2"; e.g. uiType "2" in channel type
					// "1" falls back to TYPE_BIG_IMAGE.
					if ("2".equals(channelType) && "2".equals(newsEntity.getUiType())) {
						type = TYPE_BIG_PIC;
					} else {
						type = TYPE_BIG_IMAGE;
					}
				}
			}
			break;
		case "12":
		case "3":
		case "7":
			if (newsEntity.getArticleThumb() == null || newsEntity.getArticleThumb().length == 0) {
				type = TYPE_NO_IMAGE;
			} else {
				if ("0".equals(newsEntity.getUiType())) {
					type = TYPE_VIDEO_SMALL;
				} else {
					// The big-video row needs uiType "2" in channel type "3"; any other non-"0"
					// uiType gets the big-image row.
					if ("2".equals(newsEntity.getUiType()) && "3".equals(channelType)) {
						type = TYPE_VIDEO_BIG;
					} else {
						type = TYPE_BIG_IMAGE;
					}
				}
			}
			break;
		}
		return type;
	}

}
