/*
 * Binds an asynchronously loaded ad into its list item, but only when the load succeeded with a
 * non-null ad; a failure leaves the view untouched.
 */
package com.app.wantoutiao.nativeads;

import com.uk.ads.common.nati.OttoNativeAd;

class ListItemLoadCallback implements NativeAdCache.LoadCallback {

    final NativeListItemView listItem;

    ListItemLoadCallback(NativeListItemView nativeListItemView) {
        this.listItem = nativeListItemView;
    }

    @Override
    public void onAdResult(OttoNativeAd nativeAd, boolean success) {
        if(nativeAd!=null && success){
            listItem.bindAd(nativeAd);
        }
    }
}
