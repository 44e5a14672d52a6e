/*
 * Bridges one SDK request to a LoadCallback. The first ad of a successful batch goes straight to
 * the caller, and the whole batch is also queued in the owning NativeAdCache. An event is logged
 * under the cache's tag.
 */
package com.app.wantoutiao.nativeads;

import android.text.TextUtils;

import com.app.wantoutiao.ads.AdHelper;
import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;

import java.util.List;

class CacheLoadCallbackListener implements OttoAdLoaderListener<OttoNativeAd> {

    final NativeAdCache cache;
    final NativeAdCache.LoadCallback callback;

    CacheLoadCallbackListener(NativeAdCache nativeAdCache, NativeAdCache.LoadCallback loadCallback) {

        this.cache = nativeAdCache;
        this.callback = loadCallback;
    }

    @Override
    public void onAdLoadSuccess(List<OttoNativeAd> list) {
        if (list != null && list.size() > 0) {
            // An empty or null list triggers no callback at all; only onAdLoadFailed reports
            // failure.
            callback.onAdResult(list.get(0), true);
            cache.adQueue.addAll(list);
            if (!TextUtils.isEmpty(cache.trackTag)) {
                AdHelper.logAdEvent(cache.trackTag, NativeAdCache.EMPTY_TEXT, NativeAdCache.EMPTY_TEXT);
            }
        } else {
            if (!TextUtils.isEmpty(cache.trackTag)) {
                AdHelper.logAdEvent(cache.trackTag, NativeAdCache.EMPTY_TEXT, NativeAdCache.EMPTY_TEXT);
            }
        }
    }

    @Override
    public void onAdLoadFailed(int i, String s) {
        // Failure is reported with a null ad before logging, so callers must handle null.
        callback.onAdResult(null, false);

        if (!TextUtils.isEmpty(cache.trackTag)) {
            AdHelper.logAdEvent(cache.trackTag, NativeAdCache.EMPTY_TEXT, NativeAdCache.EMPTY_TEXT);
        }
    }
}
