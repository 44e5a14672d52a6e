/*
 * Passes a one-off load result straight to NativeTextItemView.bindAd, which skips the null result
 * of a failed request.
 */
package com.app.wantoutiao.ad.baidu;

import com.baidu.mobad.feeds.NativeResponse;

class NativeTextItemCallback implements NativeAdLoader.LoadCallback {
    final NativeTextItemView view;
    NativeTextItemCallback(NativeTextItemView view){
        this.view = view;
    }
    @Override
    public void onAdLoaded(NativeResponse ad, boolean hasAd) {
        view.bindAd(ad);
    }
}
