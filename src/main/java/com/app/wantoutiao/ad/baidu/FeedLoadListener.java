/*
 * Receives results for a FeedLoader: loaded responses are appended to the loader's items list, and
 * then its pool entry is dropped. On failure the pool decides whether to retry or drop it.
 */
package com.app.wantoutiao.ad.baidu;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

class FeedLoadListener implements BaiduNative.BaiduNativeNetworkListener {
    final FeedLoader owner;
    FeedLoadListener(FeedLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // refreshFromPool loads again while the loader's count is 3 or less and removes it
        // otherwise.
        NativeAdLoader.refreshFromPool(this.owner.key);
    }

    @Override
    public void onNativeLoad(List<NativeResponse> ads) {
        if (ads != null && ads.size() > 0) {
            this.owner.items.addAll(ads);
        }
        // The pool entry is removed even when the returned list was null or empty.
        NativeAdLoader.removeFromPool(this.owner.key);
    }
}
