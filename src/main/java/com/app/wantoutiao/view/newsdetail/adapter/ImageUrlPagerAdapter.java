/*
 * Pages through a list of image URLs as ZoomImageView pages, optionally ending with one ad page
 * that AdViewFactory builds from a NativeAd. getCount decides whether the ad page exists, and
 * instantiateItem treats the last index as that page. The zoom listener set through setListener
 * only reaches pages created after it is set.
 */
package com.app.wantoutiao.view.newsdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.utils.util.view.ZoomImageView;
import com.app.wantoutiao.ads.AdViewFactory;
import com.app.wantoutiao.bean.ad.NativeAd;

import java.util.ArrayList;

/**
 * Description 图片url的adapter
 */
public class ImageUrlPagerAdapter extends PagerAdapter {
    private ArrayList<String> imageUrls;
    private NativeAd nativeAd;
    private ZoomImageView.ZoomStateListener listener;

    public ImageUrlPagerAdapter(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ImageUrlPagerAdapter(ArrayList<String> imageUrls, NativeAd nativeAd) {
        this.imageUrls = imageUrls;
        this.nativeAd = nativeAd;
    }

    @Override
    public int getCount() {
        if (null == imageUrls || imageUrls.isEmpty())
            return 0;
        if (null == nativeAd)
            return imageUrls.size();
        // Three URLs and an ad give 4 pages, with the ad at index 3; with no URLs there are no
        // pages, even when an ad is present.
        return imageUrls.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ZoomImageView zoomImageView = new ZoomImageView(container.getContext());

        // When an ad exists, getCount() - 1 equals imageUrls.size(), so imageUrls.get is never
        // reached for that index.
        if (null != nativeAd && position == getCount() - 1) {
            AdViewFactory factory = new AdViewFactory(container.getContext(), nativeAd);
            try {
                // An exception from addView is printed, and the ad view is still returned as the
                // page object.
                container.addView(factory, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return factory;
        }

        zoomImageView.loadImage(imageUrls.get(position), container.getContext());
        if (null != listener)
            zoomImageView.setListener(listener);
        try {
            container.addView(zoomImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zoomImageView;
    }

    public void setListener(ZoomImageView.ZoomStateListener listener) {
        this.listener = listener;
    }
}
