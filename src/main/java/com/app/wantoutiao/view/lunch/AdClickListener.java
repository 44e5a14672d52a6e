/*
 * Handles a tap on the splash ad view. If the activity holds a loaded OttoNativeAd, it forwards
 * the click to that ad with an AdActionCallback, then logs an event under the ad's serial id when
 * one is set.
 */
package com.app.wantoutiao.view.lunch;

import android.text.TextUtils;
import android.view.View;

import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;

class AdClickListener implements View.OnClickListener {

    final LunchActivity activity;

    final NativeAd ad;

    AdClickListener(LunchActivity activity, NativeAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {

        // Taps that come before any ad is stored on the activity do nothing, and log nothing
        // either.
        if (activity.ottoNativeAd != null) {
            activity.ottoNativeAd.onAdClick(activity, null, 3, new AdActionCallback(this), 1);
            if (null != ad && !TextUtils.isEmpty(ad.getSerialId())) {
                AdHelper.logAdEvent(ad.getSerialId(), "", "");
            }
        }
    }
}
