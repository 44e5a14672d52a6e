/*
 * Connects one Baidu native request to a LoadCallback. A failure reports (null, false). A
 * non-empty result hands the first response to the callback and appends every response, that first
 * one included, to the owning NativeAdLoader's queue.
 */
package com.app.wantoutiao.ad.baidu;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

class CallbackListener implements BaiduNative.BaiduNativeNetworkListener {
    final NativeAdLoader loader;
    final NativeAdLoader.LoadCallback callback;
    CallbackListener(NativeAdLoader loader, NativeAdLoader.LoadCallback callback){
        this.loader = loader;
        this.callback = callback;
    }
    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        callback.onAdLoaded(null, false);
    }

    @Override
    public void onNativeLoad(List<NativeResponse> ads) {
        // A null or empty list calls neither the callback nor the queue.
        if (ads != null && ads.size() > 0) {
            callback.onAdLoaded(ads.get(0), true);
            loader.ads.addAll(ads);
        }
    }
}
