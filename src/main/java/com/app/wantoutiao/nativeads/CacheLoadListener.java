/*
 * Receives the results of NativeAdCache.requestAds. Any success, even an empty one, sets the
 * static adLoaded flag, and non-empty batches are appended to the cache queue. An event is logged
 * under the cache's tag for success and failure alike.
 */
package com.app.wantoutiao.nativeads;

import android.text.TextUtils;

import com.app.wantoutiao.ads.AdHelper;
import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;

import java.util.List;

class CacheLoadListener implements OttoAdLoaderListener<OttoNativeAd> {

    final NativeAdCache cache;

    CacheLoadListener(NativeAdCache nativeAdCache) {

        this.cache = nativeAdCache;
    }

    @Override
    public void onAdLoadSuccess(List<OttoNativeAd> list) {
        // adLoaded is static, so one cache's success marks it for every cache.
        NativeAdCache.adLoaded = true;
        if (list != null && list.size() > 0) {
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
        // Failure neither sets adLoaded nor schedules another request; the next pollAd on a short
        // queue requests again.
        if (!TextUtils.isEmpty(cache.trackTag)) {
            AdHelper.logAdEvent(cache.trackTag, NativeAdCache.EMPTY_TEXT, NativeAdCache.EMPTY_TEXT);
        }
    }

}
