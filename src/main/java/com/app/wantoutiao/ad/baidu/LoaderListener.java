/*
 * Handles results for NativeAdLoader.requestAds. Every successful callback sets the global
 * hasLoadedOnce flag, even for an empty list, and appends any responses to the loader's queue.
 * Failures are ignored, so the queue stays as it was.
 */
package com.app.wantoutiao.ad.baidu;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

class LoaderListener implements BaiduNative.BaiduNativeNetworkListener {
    final NativeAdLoader loader;
    LoaderListener(NativeAdLoader loader) {
        this.loader = loader;
    }
    @Override
    public void onNativeFail(NativeErrorCode errorCode) {

    }

    @Override
    public void onNativeLoad(List<NativeResponse> ads) {
        NativeAdLoader.hasLoadedOnce = true;
        if (ads != null && ads.size() > 0) {
            loader.ads.addAll(ads);
        }
    }
}
