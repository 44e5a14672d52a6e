/*
 * Handles the result of VideoAdLoader.fetchSingle: a non-empty batch hands its first response to
 * the callback with success true, then appends the whole batch, that first response included, to
 * the loader's queue. A null or empty batch and a failure call nothing, so the callback never
 * hears of them.
 */
package com.app.wantoutiao.ad.video;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.nativevideo.BaiduVideoNative;
import com.baidu.mobad.nativevideo.BaiduVideoResponse;

import java.util.List;

/**
 *
 * 加载原生视频广告的数据通过回调方式回传,同时加入缓存队列
 */
class VideoAdCallbackListener implements BaiduVideoNative.BaiduVideoNetworkListener {
    final VideoAdLoader loader;
    final VideoAdLoader.VideoLoadCallback callback;

    VideoAdCallbackListener(VideoAdLoader loader, VideoAdLoader.VideoLoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onAdLoad(List<BaiduVideoResponse> nrAds) {
        if (nrAds != null && nrAds.size() > 0) {
            callback.onVideoLoaded(nrAds.get(0), true);
            loader.responseQueue.addAll(nrAds);
        }
    }

    @Override
    public void onAdFail(NativeErrorCode errCode) {
    }

}
