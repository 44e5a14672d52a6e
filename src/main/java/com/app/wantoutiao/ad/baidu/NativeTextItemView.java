/*
 * Shows a Baidu native response as a text-oriented list item: one picture beside a title and a
 * description. bindAd uses the large image, else the icon, else hides the picture, optionally
 * swaps title and description, and records the impression. loadAd takes the same route as the
 * other item views: it polls the loader for a cached style-matching entry of type "9" and binds at
 * once. Otherwise it requests a one-off ad from the loader under adId and binds it through
 * NativeTextItemCallback.
 */
package com.app.wantoutiao.ad.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.baidu.mobad.feeds.NativeResponse;

public class NativeTextItemView extends LinearLayout implements View.OnClickListener {
    private View container;
    private TextView titleView;
    private CustomImageView iconView;
    private TextView descView;
    /**
     * Set only by the four-argument constructor; the defaults are 600 by 300.
     */
    private int width = 600;
    private int height = 300;
    /**
     * Chooses the no-padding layout; it must be set before setup, which the four-argument
     * constructor ensures.
     */
    private boolean noPadding;
    private NativeResponse nativeAd;

    public NativeTextItemView(Context context) {
        super(context);
        setup(context);
    }

    public NativeTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public NativeTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Assigns the fields before setup so inflateViews sees noPadding.
     */
    public NativeTextItemView(Context context, boolean noPadding, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        this.noPadding = noPadding;
        setup(context);
    }

    private void setup(Context context) {
        inflateViews(context);
    }

    private void inflateViews(Context c) {
        if (noPadding) {
            inflate(c, R.layout.ad_baidu_nativelistitem2_nopadding, this);
        } else {
            inflate(c, R.layout.ad_baidu_nativelistitem2, this);
        }
        container = this;
        titleView = container.findViewById(R.id.ad_name);
        iconView = container.findViewById(R.id.img_logo);
        descView = container.findViewById(R.id.ad_desc);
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
            // The large image and the icon both go into the same iconView, with the large image
            // taking precedence.
            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                ImageLoader.getInstance().loadImageBase(iconView, ad.getImageUrl());
                iconView.setVisibility(VISIBLE);
            } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
                ImageLoader.getInstance().loadImageBase(iconView, ad.getIconUrl());
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
            }
            // With preferDescription on and a non-empty description, title and description trade
            // places.
            if (NativeAdLoader.preferDescription && !TextUtils.isEmpty(ad.getDesc())) {
                titleView.setText(ad.getDesc());
                descView.setText(ad.getTitle());
            } else {
                titleView.setText(ad.getTitle());
                descView.setText(ad.getDesc());
            }
            // 重要！若不调用此方法将无法正常统计广告
            ad.recordImpression(container);
            // Unlike NativeListItemView, binding does not change this view's visibility.
            this.setTag("suces");
            this.nativeAd = ad;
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
        String tag = "";
        if (AdHelper.cachedAds != null && AdHelper.cachedAds.size() > 0) {
            // The last matching cached entry wins if more than one matches.
            for (NativeAd ad : AdHelper.cachedAds) {
                if (ad != null) {
                    if (TextUtils.equals(position, ad.getStyle())) {
                        if ("9".equals(ad.getAdType())) {
                            tag = ad.getAdId();
                        }
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(tag)) {
            NativeAdLoader la = NativeAdLoader.loaders.get(tag);
            if (la != null) {
                nd = la.pollAd();
                if (nd != null) {
                    bindAd(nd);
                }
            }
        }

        // Fallback: the ad arrives later through NativeTextItemCallback, so this call returns
        // null.
        if (nd == null) {
            NativeAdLoader la = NativeAdLoader.loaders.get(adId);
            if (la != null) {
                la.loadSingleAd(getContext(), adId, new NativeTextItemCallback(this));
            }
        }

        // Returns the polled ad, or null when nothing was available or a one-off request is
        // pending.
        return nd;
    }
}
