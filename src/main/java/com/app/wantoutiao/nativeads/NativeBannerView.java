/*
 * Banner view that shows one SDK native ad as a single image with a close button. loadBannerAd
 * takes an ad from a NativeAdCache or requests one, and bindAd fills the view. The view stays
 * hidden until the image loader reports the final image through the ControllerListener callbacks.
 * Clicks go to the bound ad with BannerActionCallback, while the close button hides the banner and
 * turns it off in preferences.
 */
package com.app.wantoutiao.nativeads;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.uk.ads.common.nati.OttoNativeAd;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *   原生横幅广告视图
 * */

public class NativeBannerView extends FrameLayout implements View.OnClickListener, ControllerListener {


    private CustomImageView logoImage;
    private View closeButton;

    /**
     * The ad last bound, which receives clicks; before any bind, a click on the body only logs an
     * event.
     */
    private OttoNativeAd boundAd;

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The final image is decoded, and only now does the banner become visible.
        showOnImageSet(id, (ImageInfo) imageInfo, animatable);


    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        onPreviewImage(id, (ImageInfo) imageInfo);

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }


    public NativeBannerView(Context context) {
        super(context);
        initViews(context);
    }


    public NativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public NativeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        inflate(context, R.layout.ad_youxiao_native_banner1, this);

        logoImage = (CustomImageView) findViewById(R.id.img_logo);

        closeButton = findViewById(R.id.ad_del);

        closeButton.setOnClickListener(this);

        // The whole view is a click target too; onClick tells the close button apart by its id.
        setOnClickListener(this);
    }


    public void bindAd(OttoNativeAd ad) {


        if (ad != null) {
            // The view is hidden until the image arrives; with no image, nothing in bindAd shows
            // it again.
            setVisibility(GONE);
            try {
                JSONObject content = ad.getContent();
                JSONArray images = null;
                if (content != null) {
                    ad.getActionType();
                    // getJSONArray and getString throw when "imgs", "title" or "desc" is missing.
                    // The empty catch then ends the bind before onAdShowed and before boundAd is
                    // set.
                    images = content.getJSONArray("imgs");
                    content.getString("title");
                    content.getString("desc");
                    ad.getAdSpaceId();
                }
                    // Only the first image is used. This view is the load listener, so
                    // onFinalImageSet makes the banner visible.
                    if (images != null && images.length() > 0) {
                        // 图片加载完成后再显示整个视图
                        ImageLoader.getInstance().loadImageWithListenerAlt(logoImage,images.getString(0),this);
                        logoImage.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(VISIBLE);
                    }else{
                        logoImage.setVisibility(GONE);
                        closeButton.setVisibility(View.GONE);
                    }

                // The impression is reported as soon as loading starts, before the image is on
                // screen.
                ad.onAdShowed(null);

                // Marks the view with a tag string once an ad is bound.
                this.setTag("suces");
                boundAd = ad;

            } catch (Exception e) {
            }
        }
    }


    public void loadBannerAd(String adId, String templateId) {
        OttoNativeAd ad = null;
        NativeAdCache listCache = null;
        String firstEmptyCache = NativeAdCache.EMPTY_TEXT;

        // Only template "5" is handled; any other template leaves the view untouched.
        if (TextUtils.equals(templateId, "5")) {
            if (null != AdHelper.cachedAds && AdHelper.cachedAds.size() > 0) {
                // The loop has no break, so the last cached entry with this style and ad type "27"
                // wins.
                for (NativeAd nativeAd : AdHelper.cachedAds) {
                    if (nativeAd != null && TextUtils.equals(templateId, nativeAd.getStyle()) && "27".equals(nativeAd.getAdType())) {
                        firstEmptyCache = nativeAd.getAdId();
                    }
                }
            }

            if (!TextUtils.isEmpty(firstEmptyCache)) {
                listCache = NativeAdCache.instancesByAdSpaceId.get(firstEmptyCache);
                if (listCache != null) {
                    ad = listCache.pollAd();
                    if (ad != null) {
                        bindAd(ad);
                    }
                }
            }

            // Falls back to a direct request through the cache registered under adId; without such
            // a cache nothing is loaded.
            if (ad == null) {
                listCache = NativeAdCache.instancesByAdSpaceId.get(adId);
                if (listCache != null) {
                    listCache.loadAdWithCallback(getContext(), adId, new BannerLoadCallback(this));
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.ad_del) {
                setVisibility(View.GONE);
                // Closing clears the guide flag and stores false under isShowBannerAd.
                AppConstants.isShowGuide = false;
                PreferenceHelper.getInstance().putBoolean(PrefKeys.isShowBannerAd,false);
            } else {
                if (boundAd != null) {
                    boundAd.onAdClick(ActivityStackManager.getInstance().getTopActivity(), null, 3, new BannerActionCallback(this), 1);

                }

                // The caller must have set a tag under R.id.tag_first, or toString throws on null.
                // The event is logged whether or not an ad is bound.
                String adId = getTag(R.id.tag_first).toString();
                if (!TextUtils.isEmpty(adId)) {
                    AdHelper.logAdEvent(adId, NativeAdCache.EMPTY_TEXT, NativeAdCache.EMPTY_TEXT);
                }

            }
        }

    }


    public void showOnImageSet(String adId, ImageInfo info, Animatable animatable) {
        setVisibility(VISIBLE);
    }


    public void onPreviewImage(String adId, ImageInfo info) {

    }

}
