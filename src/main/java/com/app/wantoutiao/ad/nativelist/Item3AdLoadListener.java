/*
 * Receives the result of a fetch started by GdtNativeListItem3.loadAd, and binds the ad to that
 * row only when the fetch succeeded with a non-null ad.
 */
package com.app.wantoutiao.ad.nativelist;

import com.qq.e.ads.nativ.NativeADDataRef;

class Item3AdLoadListener implements AdLoaderType13.LoadCallback {

    final GdtNativeListItem3 owner;

    Item3AdLoadListener(GdtNativeListItem3 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(NativeADDataRef nativeADDataRef, boolean success) {
        if (nativeADDataRef != null && success) {
            owner.bindData(nativeADDataRef);
        }
    }
}
