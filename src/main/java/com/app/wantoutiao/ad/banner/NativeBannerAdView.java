/*
 * Shows a banner ad as one image with a close button. bindAd loads the ad's first thumbnail with
 * this view as the image pipeline's ControllerListener, and it shows or hides the image and the
 * close button together. A tap on the close button hides the banner and stores that banner ads are
 * not to be shown; a tap elsewhere opens the ad's jump URL in WebActivity and logs the ad's serial
 * id. The listener callbacks do nothing except pass final and intermediate results on to public
 * hooks, which are empty here.
 */
package com.app.wantoutiao.ad.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 原生横幅广告UI
 */
public class NativeBannerAdView extends FrameLayout implements View.OnClickListener, ControllerListener {

    private CustomImageView image;
    private NativeAd ad;
    private View closeButton;

    public NativeBannerAdView(Context context) {
        super(context);
        initView(context);

    }

    public NativeBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public NativeBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors go through here, so the layout and both click listeners are set up
     * however the view is created.
     */
    private void initView(Context ctx) {
        inflate(ctx, R.layout.ad_youxiao_native_banner1, this);
        image = (CustomImageView) findViewById(R.id.img_logo);
        closeButton = findViewById(R.id.ad_del);
        // The close button and the whole view share this listener, and onClick tells them apart by
        // view id.
        closeButton.setOnClickListener(this);
        setOnClickListener(this);

    }

    public void bindAd(NativeAd ad) {
        // A null ad leaves the previous image, visibility and stored ad in place.
        if (ad != null) {

            String[] urls = ad.getThumbList();
            if (urls != null && urls.length > 0) {
                ImageLoader.getInstance().loadImageWithListenerAlt(image, urls[0], this);
                image.setVisibility(VISIBLE);
                closeButton.setVisibility(VISIBLE);
            } else {
                // With no thumbnails the close button is hidden too, so an empty banner cannot be
                // dismissed with it.
                image.setVisibility(GONE);
                closeButton.setVisibility(GONE);
            }

            this.ad = ad;
            setTag("suces");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ad_del) {
            // Closing hides this view, clears the AppConstants.isShowGuide flag and persists false
            // under PrefKeys.isShowBannerAd.
            setVisibility(GONE);
            AppConstants.isShowGuide = false;
            PreferenceHelper.getInstance().putBoolean(PrefKeys.isShowBannerAd, false);
        } else if (ad != null) {
            Intent i2 = new Intent(getContext(), WebActivity.class);
            i2.putExtra("url", ad.getJumpUrl());
            getContext().startActivity(i2);
            if (ad != null) {
                String serialId = ad.getSerialId();
                if (!TextUtils.isEmpty(serialId)) {
                    AdHelper.logAdEvent(serialId, "", "");
                }
            }
        }
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable arg2) {
        // The cast assumes the pipeline delivers ImageInfo objects; onImageSet is an empty hook.
        onImageSet(id, (ImageInfo)imageInfo, arg2);
    }


    public void onImageSet(String id, ImageInfo imageInfo, Animatable arg2) {

    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        onImageIntermediate(id, (ImageInfo)imageInfo);

    }

    public void onImageIntermediate(String id, ImageInfo imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }


    @Override
    public void onSubmit(String id, Object callerContext) {

    }
}
