/*
 * Shows a Baidu native response as a banner with one picture and a close button. bindAd uses the
 * large image if there is one, else the icon, and records the impression. With a large image the
 * view stays hidden until the image loader reports the final image through the ControllerListener
 * callbacks. loadBannerAd serves only position "5": it polls the loader of a cached ad entry
 * matching that style with ad type "9", and otherwise falls back to a one-off request on the
 * loader registered under adId. The close button hides the banner and turns banner ads off in
 * preferences.
 */
package com.app.wantoutiao.ad.baidu;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.baidu.mobad.feeds.NativeResponse;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class NativeBannerView extends LinearLayout implements View.OnClickListener, ControllerListener {
    private View contentView;
    /**
     * The last bound response, which onClick hands clicks to.
     */
    private NativeResponse nativeAd;
    private CustomImageView logoView;
    private View closeButton;

    public NativeBannerView(Context context) {
        super(context);
        setup(context);
    }

    public NativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public NativeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        inflateViews(context);
    }

    private void inflateViews(Context c) {
        inflate(c, R.layout.ad_baidu_native_banner1, this);
        contentView = this;
        logoView = contentView.findViewById(R.id.img_logo);
        closeButton = contentView.findViewById(R.id.ad_del);
        closeButton.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    public NativeResponse getNativeAd() {
        return nativeAd;
    }

    public View getContentView() {
        return contentView;
    }

    public void bindAd(NativeResponse ad) {
        if (ad != null) {
            // Hidden first; in the large-image branch only onFinalImageSet makes it visible again.
            this.setVisibility(GONE);
            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                ImageLoader.getInstance().loadImageWithListenerAlt(logoView, ad.getImageUrl(), this);
                logoView.setVisibility(VISIBLE);
                closeButton.setVisibility(VISIBLE);
            } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
                ImageLoader.getInstance().loadImageBase(logoView, ad.getIconUrl());
                this.setVisibility(VISIBLE);
                logoView.setVisibility(VISIBLE);
                closeButton.setVisibility(VISIBLE);
            } else {
                logoView.setVisibility(GONE);
                closeButton.setVisibility(GONE);
            }
            // 重要！若不调用此方法将无法正常统计广告
            ad.recordImpression(contentView);
            // The tag and nativeAd are set after the impression call, for every non-null ad.
            this.setTag("suces");
            this.nativeAd = ad;
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Closing hides the view but keeps nativeAd bound.
            if (v.getId() == R.id.ad_del) {
                this.setVisibility(GONE);
                AppConstants.isShowGuide = false;
                PreferenceHelper.getInstance().putBoolean(PrefKeys.isShowBannerAd, false);
            } else {
                if (nativeAd != null) {
                    // 重要！若不调用此方法将无法跳转
                    nativeAd.handleClick(v);
                }
                // Uses the keyed tag under R.id.tag_first, not the plain tag set in bindAd; an
                // empty value skips the report.
                String tag = getTag(R.id.tag_first).toString();
                if (!TextUtils.isEmpty(tag)) {
                    // 本地广告点击后，执行客户端上报
                    AdHelper.logAdEvent(tag, "", "");
                }
            }
        }
    }



    public void loadBannerAd(String adId,String position){
        NativeResponse nd = null;
        String tag = "5";
        // For any position other than "5" this method does nothing.
        if (TextUtils.equals(position, tag)) {
            String id = "";
            if (AdHelper.cachedAds != null && AdHelper.cachedAds.size() > 0) {
                // The loop keeps the last matching entry, so if two cached ads match, the later
                // one's id wins.
                for (NativeAd ad : AdHelper.cachedAds) {
                    if (ad != null) {
                        if (TextUtils.equals(position, ad.getStyle())) {
                            if ("9".equals(ad.getAdType())) {
                                id = ad.getAdId();
                            }
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(id)) {
                // Succeeds only if a NativeAdLoader was constructed with exactly this id.
                NativeAdLoader la = NativeAdLoader.loaders.get(id);
                if (la != null) {
                    nd = la.pollAd();
                    if (nd != null) {
                        bindAd(nd);
                    }
                }
            }
            // The fallback runs when there was no matching entry, no loader or an empty queue. Its
            // result arrives later through NativeBannerCallback.
            if (nd == null) {
                NativeAdLoader la = NativeAdLoader.loaders.get(adId);
                if (la != null) {
                    la.loadSingleAd(getContext(), adId, new NativeBannerCallback(this));
                }
            }
        }
    }


    @Override
    public void onSubmit(String s, Object o) {

    }

    @Override
    public void onFinalImageSet(String s, Object o, Animatable animatable) {
        // The image info object is cast to ImageInfo before being passed on.
        showOnFinalImage(s,(ImageInfo) o,animatable);
    }

    @Override
    public void onIntermediateImageSet(String s, Object o) {
        showOnIntermediateImage(s,(ImageInfo) o);
    }

    @Override
    public void onIntermediateImageFailed(String s, Throwable throwable) {

    }

    @Override
    public void onFailure(String s, Throwable throwable) {

    }

    @Override
    public void onRelease(String s) {

    }

    public void showOnFinalImage(String id, ImageInfo imageInfo, Animatable animatable){
        // Making the banner visible is the only effect of a finished image load.
        this.setVisibility(VISIBLE);

    }

    public void showOnIntermediateImage(String id, ImageInfo imageInfo){}
}
