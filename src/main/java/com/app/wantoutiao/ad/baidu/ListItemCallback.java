/*
 * Passes a one-off load result to a NativeListItemView, binding only when an ad arrived and hasAd
 * is true; a failure leaves the view as it was.
 */
package com.app.wantoutiao.ad.baidu;

import com.baidu.mobad.feeds.NativeResponse;

class ListItemCallback implements NativeAdLoader.LoadCallback {
    private final NativeListItemView view;
    ListItemCallback(NativeListItemView view) {
        this.view = view;
    }

    @Override
    public void onAdLoaded(NativeResponse ad, boolean hasAd) {
        if (ad != null && hasAd) {
            view.bindAd(ad);
        }
    }
}
