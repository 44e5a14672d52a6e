/*
 * Renders one feed ad, an image with title and description, from a NativeAd configuration and
 * forwards clicks to the matching ad source. bindViews runs in every constructor, but only the
 * constructor taking a NativeAd fills in content. Depending on adType, the content comes from the
 * NativeAd itself ("5"), from a NativeResponse polled from NativeAdLoader ("9"), or from a
 * NativeADDataRef polled from AdLoaderType13 ("13"). Types 9 and 13 fall back to the loader of a
 * cached ad with the same style. The polled object is kept in a field so that onClick reports the
 * click to it.
 */
package com.app.wantoutiao.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.utils.util.view.CircleProgressDrawable;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ad.baidu.NativeAdLoader;
import com.app.wantoutiao.ad.nativelist.AdLoaderType13;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.callback.AspectRatioListener;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.view.newsdetail.ImageShowActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.baidu.mobad.feeds.NativeResponse;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.uk.ads.common.nati.OttoNativeAd;

/**
 * @des 自定义广告布局
 * 传入实体 【ad】 支持百度广告及广点通广告
 */

public class AdViewFactory extends FrameLayout implements View.OnClickListener {

    /**
     * Set only by the two-argument constructor, before bindViews runs; the other constructors
     * leave it null.
     */
    private NativeAd ad;
    private OttoNativeAd ottoAd;

    /**
     * Filled while bindViews runs; onClick reports the click to the same object that recorded the
     * impression.
     */
    private NativeADDataRef gdtAd;

    private NativeResponse baiduAd;

    /**
     * Copied from ad in bindViews and compared in onClick to pick the click path; it stays null
     * when there is no ad.
     */
    private String adType;

    public AdViewFactory(Context context) {
        super(context);
        bindViews();
    }

    public AdViewFactory(Context context, NativeAd ad) {
        super(context);
        // Must be assigned before bindViews, since bindViews reads it to fill the content.
        this.ad = ad;
        bindViews();
    }

    public AdViewFactory(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }


    public AdViewFactory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    private void bindViews() {
        FrameLayout view = (FrameLayout) inflate(getContext(), R.layout.view_ad, this);
        View finish = view.findViewById(R.id.finish);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        TextView title = (TextView) view.findViewById(R.id.title);
        CustomImageView picture = (CustomImageView) view.findViewById(R.id.picture);
        ImageView mark = (ImageView) view.findViewById(R.id.mark);
        // These start empty, so a type with no available ad still gets an empty image url and
        // blank texts.
        String url="";
        String title2="";
        String desc2="";
        if (finish!=null){
            finish.setOnClickListener(this);
        }
        if (ad!=null){
            adType = ad.getAdType();
            String adId = ad.getAdId();
            String serialId = ad.getSerialId();
                String style = ad.getStyle();
            // Types other than 5, 9 and 13 match no case and leave the texts and url empty.
            switch (adType) {
                case "5":
                    mark.setImageResource(R.drawable.infor_list_home_ad);
                    if (ad.getThumbList() != null && ad.getThumbList().length > 0) {
                        url = ad.getThumbList()[0];
                    }
                    title2 = ad.getTitle();
                    break;
                case "9"://百度
                    mark.setImageResource(R.drawable.infor_list_home_ad);
                    //直接取 原生广告
                    NativeAdLoader nativeAdLoader = NativeAdLoader.loaders.get(adId);
                    if (nativeAdLoader != null && nativeAdLoader.adCount() > 0) {
                        baiduAd = nativeAdLoader.pollAd();
                        if (baiduAd != null) {
                            url = baiduAd.getImageUrl();
                            title2 = baiduAd.getTitle();
                            desc2 = baiduAd.getDesc();
                            // The impression is recorded on this view as soon as content is bound
                            // during construction, not when the view scrolls on screen.
                            baiduAd.recordImpression(this);
                        }
                    } else {
                        //遍历缓存广告寻找样式相同的广告
                        if (AdHelper.cachedAds != null && AdHelper.cachedAds.size() > 0) {
                            for (NativeAd nativeAd : AdHelper.cachedAds) {
                                if (nativeAd == null) {
                                    continue;
                                }
                                //去掉缓存广点通广告
                                if (TextUtils.equals(style, nativeAd.getStyle()) && "9".equals(nativeAd.getAdType())) {
                                    //找到之后加载
                                    nativeAdLoader = NativeAdLoader.loaders.get(nativeAd.getAdId());
                                    if (nativeAdLoader != null && nativeAdLoader.adCount() > 0) {
                                        baiduAd = nativeAdLoader.pollAd();
                                        if (baiduAd != null) {
                                            url = baiduAd.getImageUrl();
                                            title2 = baiduAd.getTitle();
                                            desc2 = baiduAd.getDesc();
                                            baiduAd.recordImpression(this);
                                        }
                                    }
                                    // The loop stops at the first style match even if that loader
                                    // has no ads, so at most one other loader is tried.
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case "13"://广点通
                    mark.setImageResource(R.drawable.guangdiantong);
                    // Same two-step lookup as type 9: this ad's own loader first, then a cached ad
                    // of equal style and type "13".
                    AdLoaderType13 loader = AdLoaderType13.loadersById.get(adId);
                    if (loader != null && loader.size() > 0) {
                        // poll removes the head ad and, if fewer than two remain, starts loading
                        // five more, so showing ads keeps the pool filled.
                        gdtAd = loader.poll();
                        if (gdtAd != null) {
                            url = gdtAd.getImgUrl();
                            title2 = gdtAd.getTitle();
                            desc2 = gdtAd.getDesc();
                            gdtAd.onExposured(this);
                        }
                    } else {
                        //遍历缓存广告寻找样式相同的广告
                        if (AdHelper.cachedAds != null && AdHelper.cachedAds.size() > 0) {
                            for (NativeAd nativeAd : AdHelper.cachedAds) {
                                if (nativeAd == null) {
                                    continue;
                                }
                                //去掉缓存百度广告
                                if (TextUtils.equals(style, nativeAd.getStyle()) && "13".equals(nativeAd.getAdType())) {
                                    //找到之后加载
                                    loader = AdLoaderType13.loadersById.get(nativeAd.getAdId());
                                    if (loader != null && loader.size() > 0) {
                                        gdtAd = loader.poll();
                                        if (gdtAd != null) {
                                            url = gdtAd.getImgUrl();
                                            title2 = gdtAd.getTitle();
                                            desc2 = gdtAd.getDesc();
                                            gdtAd.onExposured(this);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    break;
            }
            //加载大图
            GenericDraweeHierarchy hierarchy;
            if ( picture.hasHierarchy()) {
                hierarchy = picture.getHierarchy();
            } else {
                hierarchy = new GenericDraweeHierarchyBuilder(
                        getContext().getResources())
                        .build();
            }
            Drawable circleProgress = new CircleProgressDrawable();
            // A CircleProgressDrawable is shown as the progress image while the url loads.
            hierarchy.setProgressBarImage(circleProgress);
            // Loads url into picture with an AspectRatioListener bound to the same view; url is
            // still empty if no ad was found above.
            ImageLoader.getInstance().loadImageWithListenerAlt(picture, url,new AspectRatioListener(picture));
            desc.setText(desc2);
            title.setText(title2);
        }
        // Set unconditionally, so the picture always takes clicks; with no ad, onClick matches no
        // branch and does nothing.
        picture.setOnClickListener(this);
    }


    /**
     * Puts the title and description, joined by a newline, into one TextView. The title gets
     * style_font_size_18, and everything from title.length() on, including the newline, gets
     * style_font_size_14. For example, title "Ab" and desc "cd" give a five-character text with
     * spans [0,2) and [2,5).
     */
    private void setTitleAndDesc(TextView desc, String title, String desc2) {
        String result = title + "\n" + desc2;
        SpannableString ss = new SpannableString(result);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.style_font_size_18),0,title.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(),R.style.style_font_size_14),title.length(),result.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desc.setText(ss, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        if (v!=null){
            //关闭按钮
            if (v.getId() == R.id.finish) {
                // The close button only finishes the top activity when it is an ImageShowActivity
                // that is not already finishing; otherwise it has no effect.
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    if (topActivity instanceof ImageShowActivity){
                        ActivityStackManager.getInstance().finishActivity(topActivity);
                    }
                }
            }
            String hasAd="";
            //点击
            if (v.getId() == R.id.picture) {
                //广告点击事件
                if ("9".equals(adType) && baiduAd != null) {
                    baiduAd.handleClick(this);
                } else if ("13".equals(adType) && gdtAd != null) {
                    gdtAd.onClicked(this);
                } else if ("5".equals(adType) && ad != null) {
                    // Type 5 has no SDK object, so its click opens WebActivity with the ad's jump
                    // url under the extra key "url".
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", ad.getJumpUrl());
                    getContext().startActivity(intent);
                }

                // The click is logged by serialId whenever ad is set and serialId is non-empty,
                // even if no dispatch happened above.
                if (ad != null) {
                    String serialId = ad.getSerialId();
                    if (!TextUtils.isEmpty(serialId)) {
                        AdHelper.logAdEvent(serialId, "", hasAd);
                    }
                }
            }
        }
    }
}
