// Stand-in for the Otto ad SDK's native ad loader: every load answers no fill.
package com.uk.ads.sdk.core;

import android.os.Handler;
import android.os.Looper;

import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;

public class OttoNativeAdLoader {

    private final OttoAdLoaderListener<OttoNativeAd> listener;

    public OttoNativeAdLoader(OttoAdLoaderListener<OttoNativeAd> listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(-1, "no fill");
            }
        });
    }
}
