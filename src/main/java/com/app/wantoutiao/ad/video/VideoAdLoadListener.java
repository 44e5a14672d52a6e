/*
 * Listens for the request VideoAdLoader issues at construction and for loadMore requests made
 * through the same native object. Any successful load, even an empty one, sets the static
 * hasLoaded flag; a non-empty batch is appended to the loader's queue, and failures are ignored.
 */
package com.app.wantoutiao.ad.video;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.nativevideo.BaiduVideoNative;
import com.baidu.mobad.nativevideo.BaiduVideoResponse;

import java.util.List;

class VideoAdLoadListener implements BaiduVideoNative.BaiduVideoNetworkListener {
    final VideoAdLoader loader;

    VideoAdLoadListener(VideoAdLoader loader) {
        this.loader = loader;

    }

    @Override
    public void onAdLoad(List<BaiduVideoResponse> nrAds) {
        VideoAdLoader.hasLoaded = true;
        if (nrAds != null && nrAds.size() > 0) {
            loader.responseQueue.addAll(nrAds);
        }
    }

    @Override
    public void onAdFail(NativeErrorCode errCode) {
    }
}
