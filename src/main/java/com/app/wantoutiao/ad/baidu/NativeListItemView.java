/*
 * Shows a Baidu native response as a feed list item in one of two layouts. Responses with at least
 * three multi-picture URLs get three images; all others get an icon with a one-line description.
 * Image views are sized from imageWidth and imageHeight during inflation, so the four-argument
 * constructor sets those fields before calling setup. loadAd polls the NativeAdLoader of a cached
 * entry whose style matches the position and whose type is "9", and binds the result at once. If
 * that yields nothing, it asks the loader under adId for a one-off request that binds later
 * through ListItemCallback.
 */
package com.app.wantoutiao.ad.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.baidu.mobad.feeds.NativeResponse;

/**
 * Description:百度信息流广告列表项
 */

public class NativeListItemView extends LinearLayout implements View.OnClickListener {
    private LinearLayout container;
    private TextView titleView;
    private CustomImageView iconView;
    private TextView descView;
    private View imageLayout;
    private CustomImageView imageView0;
    private CustomImageView imageView1;
    private CustomImageView imageView2;
    private View markView;
    private View secondMarkView;
    /**
     * Passed to ScreenUtils.setSizeScaledWidth1080 for the icon and all three images; constructors
     * other than the four-argument one keep 324 by 232.
     */
    public int imageWidth = 324;
    public int imageHeight = 232;
    private NativeResponse nativeAd;
    /**
     * Chooses the no-padding layout; only the four-argument constructor sets it, before inflation
     * reads it.
     */
    private boolean noPadding;

    public NativeListItemView(Context context) {
        super(context);
        setup(context);
    }

    public NativeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public NativeListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * The fields are assigned before setup because inflateViews reads them. Their initialisers
     * have already run, so the passed values replace the defaults.
     */
    public NativeListItemView(Context context, boolean noSearchPadding, int width, int height) {
        super(context);
        this.imageWidth = width;
        this.imageHeight = height;
        noPadding = noSearchPadding;
        setup(context);
    }

    private void setup(Context context) {
        inflateViews(context);
    }

    private void inflateViews(Context c) {
        if (noPadding) {
            inflate(c, R.layout.ad_baidu_nativelistitem1_nopadding, this);
        } else {
            inflate(c, R.layout.ad_baidu_nativelistitem1, this);
        }
        container = this;
        titleView = container.findViewById(R.id.ad_name);
        iconView = container.findViewById(R.id.img_logo);
        descView = container.findViewById(R.id.ad_desc);
        imageLayout = container.findViewById(R.id.ad_image_layout);
        imageView0 = container.findViewById(R.id.ad_image_0);
        imageView1 = container.findViewById(R.id.ad_image_1);
        imageView2 = container.findViewById(R.id.ad_image_2);
        markView = container.findViewById(R.id.ad_mark);
        secondMarkView = container.findViewById(R.id.ad_mark1);
        // The icon is sized the same as the three images.
        ScreenUtils.setSizeScaledWidth1080(iconView, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(imageView0, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(imageView1, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(imageView2, imageWidth, imageHeight);
        this.setOnClickListener(this);
    }

    public NativeResponse getNativeAd() {
        return nativeAd;
    }

    public View getContainer() {
        return container;
    }

    public void bindAd(NativeResponse ad) {
        if (ad != null) {
            // With preferDescription on and a non-empty description, the description goes in the
            // title slot; otherwise the title is used.
            if (NativeAdLoader.preferDescription && !TextUtils.isEmpty(ad.getDesc())) {
                titleView.setText(ad.getDesc());
            } else {
                titleView.setText(ad.getTitle());
            }
            // Three-picture layout: only the first three URLs are shown, and the size check keeps
            // indexes 0 to 2 in range.
            if (ad.getMultiPicUrls() != null && ad.getMultiPicUrls().size() >= 3) {
                // Each visibility change is guarded by the current state; the outcome is the same
                // as setting it directly.
                if (iconView.getVisibility() == VISIBLE) {
                    iconView.setVisibility(GONE);
                }
                if (descView.getVisibility() == VISIBLE) {
                    descView.setVisibility(GONE);
                }
                if (markView.getVisibility() == VISIBLE) {
                    markView.setVisibility(GONE);
                }
                if (imageLayout.getVisibility() == GONE) {
                    imageLayout.setVisibility(VISIBLE);
                }
                if (secondMarkView.getVisibility() == GONE) {
                    secondMarkView.setVisibility(VISIBLE);
                }
                ImageLoader.getInstance().loadImageBase(imageView0, ad.getMultiPicUrls().get(0));
                ImageLoader.getInstance().loadImageBase(imageView1, ad.getMultiPicUrls().get(1));
                ImageLoader.getInstance().loadImageBase(imageView2, ad.getMultiPicUrls().get(2));
            } else {
                if (iconView.getVisibility() == GONE) {
                    iconView.setVisibility(VISIBLE);
                }
                if (descView.getVisibility() == GONE) {
                    descView.setVisibility(VISIBLE);
                }
                if (markView.getVisibility() == GONE) {
                    markView.setVisibility(VISIBLE);
                }
                if (imageLayout.getVisibility() == VISIBLE) {
                    imageLayout.setVisibility(GONE);
                }
                if (secondMarkView.getVisibility() == VISIBLE) {
                    secondMarkView.setVisibility(GONE);
                }
                // In the single-picture layout the icon is hidden again when there is no icon URL,
                // overriding the earlier change to visible.
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    ImageLoader.getInstance().loadImageBase(iconView, ad.getIconUrl());
                    iconView.setVisibility(VISIBLE);
                } else {
                    iconView.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(ad.getDesc())) {
                    descView.setVisibility(VISIBLE);
                    // The description is limited to one line in this layout.
                    descView.setMaxLines(1);
                    // Repeats the outer swap test: when preferDescription holds, descView shows
                    // the title while titleView shows the description.
                    if (NativeAdLoader.preferDescription && !TextUtils.isEmpty(ad.getDesc())) {
                        descView.setText(ad.getTitle());
                    } else {
                        descView.setText(ad.getDesc());
                    }
                } else {
                    descView.setVisibility(GONE);
                }
            }
            // 重要！若不调用此方法将无法正常统计广告
            ad.recordImpression(container);
            // The tag, nativeAd and visibility are set only after the impression call; unlike
            // NativeBannerView, the item becomes visible at once.
            this.setTag("suces");
            this.nativeAd = ad;
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a bound response the click is still logged below.
        if (nativeAd != null) {
            // 重要！若不调用此方法将无法跳转
            nativeAd.handleClick(v);
        }
        // Uses the keyed tag under R.id.tag_first; an empty value skips the client report.
        String tag = getTag(R.id.tag_first).toString();
        if (!TextUtils.isEmpty(tag)) {
            // 本地广告点击后，执行客户端上报
            AdHelper.logAdEvent(tag, "", "");
        }
    }

    public NativeResponse loadAd(String adId, String position) {
        NativeResponse nd = null;
        String str = "";
        if (AdHelper.cachedAds != null && AdHelper.cachedAds.size() > 0) {
            // The loop keeps the last matching entry's id, so a later match overrides an earlier
            // one.
            for (NativeAd ad : AdHelper.cachedAds) {
                if (ad != null) {
                    if (TextUtils.equals(position, ad.getStyle())) {
                        if ("9".equals(ad.getAdType())) {
                            str = ad.getAdId();
                        }
                    }
                }
            }
        }

        // An empty id skips the poll and goes straight to the fallback.
        if (!TextUtils.isEmpty(str)) {
            NativeAdLoader la = NativeAdLoader.loaders.get(str);
            if (la != null) {
                nd = la.pollAd();
                if (nd != null) {
                    bindAd(nd);
                }
            }
        }
        // Fallback: the callback may bind an ad later, but this call still returns null.
        if (nd == null) {
            NativeAdLoader la = NativeAdLoader.loaders.get(adId);
            if (la != null) {
                la.loadSingleAd(getContext(), adId, new ListItemCallback(this));
            }
        }
        // Returns the polled ad, or null when nothing was available or a one-off request is
        // pending.
        return nd;
    }
}
