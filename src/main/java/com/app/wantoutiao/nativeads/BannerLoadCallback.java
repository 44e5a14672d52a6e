/*
 * Forwards an asynchronously loaded ad to its banner. It calls bindAd even on failure, where
 * bindAd ignores the null ad.
 */
package com.app.wantoutiao.nativeads;

import com.uk.ads.common.nati.OttoNativeAd;

class BannerLoadCallback implements NativeAdCache.LoadCallback {

    final NativeBannerView banner;

    BannerLoadCallback(NativeBannerView nativeBannerView) {

        this.banner = nativeBannerView;
    }

    @Override
    public void onAdResult(OttoNativeAd nativeAd, boolean success) {
        banner.bindAd(nativeAd);
    }

}
