/*
 * Network listener for the native object that loadMore creates when none exists. Any successful
 * load sets the static hasLoaded flag and a non-empty batch is appended to the loader's queue,
 * while failures are ignored.
 */
package com.app.wantoutiao.ad.video;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.nativevideo.BaiduVideoNative;
import com.baidu.mobad.nativevideo.BaiduVideoResponse;

import java.util.List;

/**
 * 预缓存视频广告异步监听器
 */
class VideoAdPrefetchListener implements BaiduVideoNative.BaiduVideoNetworkListener {
    final VideoAdLoader loader;

    VideoAdPrefetchListener(VideoAdLoader loader) {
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
