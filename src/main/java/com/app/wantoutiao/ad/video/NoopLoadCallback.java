/*
 * A load callback that ignores its result; VideoAdView.requestAd passes it to fetchSingle, so the
 * fetched ads only fill the loader's queue for later polls.
 */
package com.app.wantoutiao.ad.video;

import com.baidu.mobad.nativevideo.BaiduVideoResponse;

class NoopLoadCallback implements VideoAdLoader.VideoLoadCallback {
    final VideoAdView view;

    NoopLoadCallback(VideoAdView view) {
        this.view = view;
    }

    @Override
    public void onVideoLoaded(BaiduVideoResponse video, boolean success) {

    }
}
