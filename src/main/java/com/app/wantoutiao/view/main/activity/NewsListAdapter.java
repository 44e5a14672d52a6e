/*
 * Renders the hot news list with three row kinds: hidden placeholder rows for null entries, day
 * title rows and news rows. getItemViewType classifies each entry, and getItemView inflates or
 * reuses the matching layout. Because getViewTypeCount reports three types, a ListView only hands
 * back a recycled view of the same type. That is why the tag lookup and cast on convertView hold.
 */
package com.app.wantoutiao.view.main.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.CustomImageView;

import java.util.List;

public class NewsListAdapter extends BaseListAdapter<NewsEntity> {

    /**
     * Type values must stay within 0 to getViewTypeCount() - 1, as ListView requires.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_NEWS = 2;

    public NewsListAdapter(List<NewsEntity> listData, Context context) {
        super(listData, context);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        NewsEntity entity = data.get(position);
        if (entity == null) {
            return TYPE_EMPTY;
        } else if ("-1".equals(entity.getArticleId()) && !TextUtils.isEmpty(entity.getSlogan())) {
            return TYPE_TITLE;
        } else {
            return TYPE_NEWS;
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final NewsViewHolder holder;
        if (convertView == null) {
            if (type == TYPE_EMPTY) {
                // Null entries get an empty placeholder layout that is never bound.
                convertView = inflater.inflate(R.layout.item_layout_gone, null);
                return convertView;
            } else if (type == TYPE_TITLE) {
                convertView = inflater.inflate(R.layout.item_hotnewstitle, null);
                TextView title = (TextView) convertView.findViewById(R.id.title);
                // Title rows keep no holder, so the title view is looked up each time the row is
                // bound.
                title.setText(data.get(position).getSlogan());
                return convertView;
            } else if (type == TYPE_NEWS) {
                convertView = inflater.inflate(R.layout.item_hotnews, null);
                holder = new NewsViewHolder(convertView);
                // Storing the holder as the tag lets a recycled news row skip findViewById.
                convertView.setTag(holder);
            } else {
                convertView = inflater.inflate(R.layout.item_layout_gone, null);
                return convertView;
            }
        } else {
            if (type == TYPE_EMPTY) {
                return convertView;
            } else if (type == TYPE_TITLE) {
                TextView title = (TextView) convertView.findViewById(R.id.title);
                title.setText(data.get(position).getSlogan());
                return convertView;
            } else if (type == TYPE_NEWS) {
                holder = (NewsViewHolder) convertView.getTag();
            } else {
                return convertView;
            }
        }

        // Only news rows reach this point; both other kinds return earlier.
        holder.timeView.setText(data.get(position).getArticleTime());
        holder.titleView.setText(data.get(position).getArticleTitle());
        // The first thumbnail is loaded when one exists, and the view is hidden otherwise. It is
        // set back to visible explicitly because a recycled row may have hidden it.
        if (data.get(position).getArticleThumb() != null && data.get(position).getArticleThumb().length > 0) {
            ImageLoader.getInstance().loadImageBase(holder.thumbView, data.get(position).getArticleThumb()[0]);
            holder.thumbView.setVisibility(View.VISIBLE);
        } else {
            holder.thumbView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the time, thumbnail and title views of one news row.
     */
    class NewsViewHolder {
        private TextView timeView;
        private CustomImageView thumbView;
        private TextView titleView;

        public NewsViewHolder(View convertView) {
            timeView = (TextView) convertView.findViewById(R.id.time);
            thumbView = (CustomImageView) convertView.findViewById(R.id.thumb);
            titleView = (TextView) convertView.findViewById(R.id.desc);
        }
    }
}
