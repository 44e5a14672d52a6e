/*
 * Reacts to SplashADListener callbacks for the splash ad. When the ad is presented, it applies the
 * activity's start-image style and makes the skip text visible. A click logs an event under the
 * ad's serial id when one is set. The dismissal, no-ad and tick callbacks are empty, so this
 * listener handles neither the countdown nor closing.
 */
package com.app.wantoutiao.view.lunch;

import android.text.TextUtils;
import android.view.View;

import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class GdtSplashListener implements SplashADListener {

    final LunchActivity activity;

    final NativeAd ad;

    GdtSplashListener(LunchActivity activity, NativeAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onADDismissed() {
    }

    @Override
    public void onNoAD(AdError adError) {
    }

    @Override
    public void onADPresent() {
        activity.applyStartImgStyle();
        activity.skipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADClicked() {
        if (null != ad && !TextUtils.isEmpty(ad.getSerialId())) {
            AdHelper.logAdEvent(ad.getSerialId(), "", "");
        }
    }

    @Override
    public void onADTick(long l) {
    }
}
