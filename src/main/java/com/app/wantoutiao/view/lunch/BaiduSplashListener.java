/*
 * Reacts to SplashAdListener callbacks for the splash ad. When the ad appears, it applies the
 * activity's start-image style and shows the skip text. A click logs an event under the ad's
 * serial id if one is set. The dismiss and failure callbacks do nothing here.
 */
package com.app.wantoutiao.view.lunch;

import android.text.TextUtils;
import android.view.View;

import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.baidu.mobads.SplashAdListener;

class BaiduSplashListener implements SplashAdListener {

    final LunchActivity activity;

    final NativeAd ad;

    BaiduSplashListener(LunchActivity activity, NativeAd ad) {
        this.activity = activity;
        this.ad = ad;
    }


    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdPresent() {
        activity.applyStartImgStyle();
        activity.skipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed(String s) {
    }

    @Override
    public void onAdClick() {

        if (null != ad && !TextUtils.isEmpty(ad.getSerialId())) {
            AdHelper.logAdEvent(ad.getSerialId(), "", "");
        }
    }
}
