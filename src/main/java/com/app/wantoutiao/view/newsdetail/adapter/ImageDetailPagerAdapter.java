/*
 * Pages a ViewPager through an image set, with one ZoomImageView per gallery entry and one
 * trailing RecommendGalleryView page when the detail has recommendations. The lists and the
 * next-article id are read once, in the constructor. A zoom listener set through setListener is
 * attached to image pages created after that. The most recently built recommend page is returned
 * by getRecommendView.
 */
package com.app.wantoutiao.view.newsdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.utils.util.view.ZoomImageView;
import com.app.wantoutiao.bean.news.GalleryEntity;
import com.app.wantoutiao.bean.news.ImageDetailBean;
import com.app.wantoutiao.bean.news.RecommendGalleryEntity;
import com.app.wantoutiao.view.newsdetail.view.RecommendGalleryView;

import java.util.List;

/**
 * Description 图集详情的PagerAdapter
 */
public class ImageDetailPagerAdapter extends PagerAdapter {

    private ImageDetailBean detail;

    private List<GalleryEntity> galleryList;

    private List<RecommendGalleryEntity> recommendList;

    private String nextArticleId;

    private ZoomImageView.ZoomStateListener listener;

    private RecommendGalleryView recommendView;

    public ImageDetailPagerAdapter(ImageDetailBean detail) {
        this.detail = detail;
        if (null != detail) {
            this.galleryList = detail.getGalleryList();
            recommendList = detail.getRecommendGallery();
            nextArticleId = detail.getNextArticleId();
        }
    }

    @Override
    public int getCount() {
        // With 5 images and 3 recommendations the count is 6; with no recommendations it is 5;
        // with no images it is 0, even when recommendations exist.
        if (galleryList == null || galleryList.size() == 0)
            return 0;
        if (recommendList == null || recommendList.size() == 0)
            return galleryList.size();
        return galleryList.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index galleryList.size() is the extra page, and getCount only adds that page when
        // recommendList is non-empty.
        if (null != recommendList && position == galleryList.size()) {
            recommendView = new RecommendGalleryView(container.getContext(), recommendList, nextArticleId);
            container.addView(recommendView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return recommendView;
        }

        ZoomImageView imageView = new ZoomImageView(container.getContext());
        imageView.loadImage(galleryList.get(position).getGalleryUrl(), container.getContext());
        // Pages created before setListener is called keep no listener; only later instantiations
        // get it.
        if (null != listener)
            imageView.setListener(listener);

        try {
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page's key object is the View itself, which matches the identity check in
        // isViewFromObject.
        container.removeView((View) object);
    }

    public void setListener(ZoomImageView.ZoomStateListener listener) {
        this.listener = listener;
    }

    public RecommendGalleryView getRecommendView() {
        return recommendView;
    }
}
