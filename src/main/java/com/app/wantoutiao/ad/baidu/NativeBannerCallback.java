/*
 * Hands a one-off load result to NativeBannerView.bindAd, including a failed null result, which
 * bindAd ignores.
 */
package com.app.wantoutiao.ad.baidu;

import com.baidu.mobad.feeds.NativeResponse;

class NativeBannerCallback implements NativeAdLoader.LoadCallback {
    private final NativeBannerView view;
    NativeBannerCallback(NativeBannerView view) {
        this.view = view;
    }

    @Override
    public void onAdLoaded(NativeResponse ad, boolean hasAd) {
        view.bindAd(ad);
    }
}
