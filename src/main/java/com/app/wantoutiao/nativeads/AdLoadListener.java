/*
 * Passes the result of an asynchronous NativeAdCache load back to its AdItemView, binding the ad
 * only when it is non-null and the load succeeded; otherwise the view is left unchanged.
 */
package com.app.wantoutiao.nativeads;

import com.uk.ads.common.nati.OttoNativeAd;

class AdLoadListener implements NativeAdCache.LoadCallback {
    final AdItemView item;

    AdLoadListener(AdItemView itemView) {
        item = itemView;
    }

    @Override
    public void onAdResult(OttoNativeAd ad, boolean success) {
        if (ad != null && success) {
            item.bindAd(ad);
        }
    }
}
