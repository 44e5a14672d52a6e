/*
 * Builds rows for a video list and picks a layout for each item from its article type. Video rows
 * are bound through a ViewVideo holder kept in the row's tag. Type "100" items get a fixed layout
 * with no data bound, and null or other items get item_layout_gone. getItemViewType decides the
 * layout for both fresh and recycled rows, and the list hands back only rows of the same type,
 * which keeps the tag cast for video rows valid.
 */
package com.app.wantoutiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.ViewVideo;

import java.util.List;

/**
 * 类 名 称：NewsListAdapter4
 * 类 描 述：视频列表适配器
 */
public class NewsListAdapter4 extends BaseListAdapter<NewsEntity> {
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_NEWS_FLUSH = 2;
    private static final int TYPE_EMPTY = 3;

    public NewsListAdapter4(List<NewsEntity> data, Context context) {
        super(data, context);
    }

    @Override
    public View getItemView(int position, View convertView,
                            ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_VIDEO:
                    convertView = inflater.inflate(R.layout.item_videolist, null);
                    ViewVideo viewVideo = new ViewVideo(convertView);
                    convertView.setTag(viewVideo);

                    NewsEntity mData = data.get(position);
                    if (mData != null) viewVideo.loadData(mData);

                    break;
                case TYPE_NEWS_FLUSH:
                    convertView = inflater.inflate(R.layout.item_newslist_flush, null);
                    break;

                default:
                    convertView = inflater.inflate(R.layout.item_layout_gone, null);
                    break;
            }

        } else {
            // A recycled row already has the right layout, so only video rows need new data; flush
            // and empty rows have nothing to rebind.
            switch (type) {
                case TYPE_VIDEO:
                    ViewVideo viewVideo = (ViewVideo) convertView.getTag();
                    NewsEntity mData = data.get(position);
                    if (mData != null) viewVideo.loadData(mData);

                    break;
                case TYPE_NEWS_FLUSH:

                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value from getItemViewType to be below this count, so the types 1
        // to 3 and whatever the base class returns must stay within 0 to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        NewsEntity mData = data.get(position);
        // A null entry gets TYPE_EMPTY before any getter is called. Otherwise "3" or "12" gives
        // TYPE_VIDEO, "100" gives TYPE_NEWS_FLUSH, and any other type, such as "5", falls through
        // to the base class.
        if (mData == null) {
            return TYPE_EMPTY;
        } else if (TextUtils.equals(mData.getArticleType(), "3")
                || TextUtils.equals(mData.getArticleType(), "12")) {
            return TYPE_VIDEO;
        } else if (TextUtils.equals(mData.getArticleType(), "100")) {
            return TYPE_NEWS_FLUSH;
        }
        return super.getItemViewType(position);
    }
}
