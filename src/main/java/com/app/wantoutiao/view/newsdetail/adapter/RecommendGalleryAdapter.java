/*
 * Shows recommended image sets as rows of a thumbnail and a title, each loaded from a
 * RecommendGalleryEntity. getItemView reuses rows through an AboutViewHolder kept as the view's
 * tag. It binds an entry only when its id, thumbnail and title are all non-empty, and it then also
 * stores the entity on the row under a keyed tag.
 */
package com.app.wantoutiao.view.newsdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.news.RecommendGalleryEntity;
import com.app.wantoutiao.custom.view.CustomImageView;

import java.util.List;

/**
 * Description 推荐图集
 */
public class RecommendGalleryAdapter extends BaseListAdapter<RecommendGalleryEntity> {

    private List<RecommendGalleryEntity> recommendList;

    public RecommendGalleryAdapter(List<RecommendGalleryEntity> list, Context context) {
        super(list, context);
        // Holds the same list that was passed to the base class, and getItemView reads its items
        // through this reference.
        recommendList = list;
    }

    @Override
    public View getItemView(int position, View contentView, ViewGroup p) {
        AboutViewHolder aboutViewHolder;
        if (contentView == null) {
            // Inflates with the parent's context instead of the base class's inflater.
            contentView = LayoutInflater.from(p.getContext()).inflate(R.layout.item_imagedetail_about, null);
            aboutViewHolder = new AboutViewHolder(contentView);
            contentView.setTag(aboutViewHolder);
        } else {
            aboutViewHolder = (AboutViewHolder) contentView.getTag();
        }
        RecommendGalleryEntity recommendMessage = recommendList.get(position);
        // An entry missing any of id, thumbnail or title is skipped, so a recycled row keeps the
        // previous entry's title, image and entity tag.
        if (recommendMessage != null
                && !TextUtils.isEmpty(recommendMessage.getArticleId())
                && !TextUtils.isEmpty(recommendMessage.getArticleThumb())
                && !TextUtils.isEmpty(recommendMessage.getArticleTitle())) {
            aboutViewHolder.titleView.setText(recommendMessage.getArticleTitle());
            ImageLoader.getInstance().loadImageBase(aboutViewHolder.imageView, recommendMessage.getArticleThumb());
            // The entity goes under a keyed tag, separate from the unkeyed holder tag, so that
            // both can sit on the same view.
            contentView.setTag(R.id.aboutImageGridView, recommendMessage);
        }
        return contentView;
    }

    class AboutViewHolder {
        CustomImageView imageView;
        TextView titleView;

        AboutViewHolder(View headerView) {
            imageView = (CustomImageView) headerView.findViewById(R.id.civ_pick);
            titleView = (TextView) headerView.findViewById(R.id.tv_title);
        }
    }
}
