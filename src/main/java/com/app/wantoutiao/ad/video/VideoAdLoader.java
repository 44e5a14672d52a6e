/*
 * Keeps a queue of Baidu video ad responses for one placement id and registers itself in a static
 * map under that id, replacing any earlier loader for the same id. Construction issues the first
 * request at once, and the listeners fill responseQueue when results arrive. pollResponse hands
 * out cached responses and asks for more as the queue runs low, while fetchSingle makes a separate
 * request whose first result also goes to a callback.
 */
package com.app.wantoutiao.ad.video;

import android.content.Context;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.nativevideo.BaiduVideoNative;
import com.baidu.mobad.nativevideo.BaiduVideoResponse;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 原生视频广告加载器
 * <p/>
 * 用来去缓存视频广告
 */
public class VideoAdLoader {
    /**
     * VideoAdView.requestAd looks loaders up here by placement id; this class never removes
     * entries.
     */
    public static HashMap<String, VideoAdLoader> loaders = new HashMap<String, VideoAdLoader>();
    /**
     * Shared by all loaders: set by either prefetch listener on any successful load and never
     * cleared here.
     */
    public static boolean hasLoaded;
    private Context context;

    private BaiduVideoNative videoNative;
    private String placementId;
    private RequestParameters requestParams;
    /**
     * Package-private so the listener classes can append batches to it.
     */
    LinkedList<BaiduVideoResponse> responseQueue = new LinkedList<BaiduVideoResponse>();

    private Object lock = new Object();

    /**
     * 请求视频广告数据的结果通知
     */
    public interface VideoLoadCallback {
        /**
         * 请求视频广告数据的回调
         *
         * @param response 视频广告数据
         * @param success  请求数据是否成功, false表示数据请求失败
         */
        void onVideoLoaded(BaiduVideoResponse response, boolean success);
    }

    /**
     * @param placementId 百度联盟的广告位id
     */
    public VideoAdLoader(final Context context, String placementId) {
        this.context = context;
        loaders.put(placementId, this);
        initAndLoad(context, placementId);
    }

    private void initAndLoad(Context context, String placementId) {

        this.placementId = placementId;

        // This native object keeps VideoAdLoadListener, and loadMore reuses it because videoNative
        // is already set, so loadMore results also arrive through that listener.
        videoNative = new BaiduVideoNative(context, placementId, new VideoAdLoadListener(this));

        requestParams = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(1)
                        .build();
        videoNative.makeRequest(requestParams);
    }


    /**
     * 加载更多广告缓存到队列里面去
     */
    public void loadMore() {

        if (videoNative == null) {
            videoNative = new BaiduVideoNative(context, placementId, new VideoAdPrefetchListener(this));
        }
        if (requestParams == null) {
            requestParams = new RequestParameters.Builder()
                            .downloadAppConfirmPolicy(1)
                            .build();
        }
        videoNative.makeRequest(requestParams);

    }

    /**
     * Example: with 3 queued it returns the first and leaves 2 without a new request; with 2
     * queued it returns one and requests more; with none it returns null and requests more.
     */
    public BaiduVideoResponse pollResponse() {
        synchronized (lock) {
            BaiduVideoResponse response = null;
            if (responseQueue.size() == 0) {
                loadMore();
            } else {
                response = responseQueue.removeFirst();
                if (responseQueue.size() < 2) {
                    loadMore();
                }
            }
            return response;
        }

    }

    public int queueSize() {
        synchronized (lock) {
            return responseQueue.size();
        }
    }


    /**
     * 加载广告数据，通过回调返回第一条，并加入缓存队列
     */
    public void fetchSingle(Context context, final String placementId, final VideoLoadCallback callback) {
        if (callback == null) {
            return;
        }
        // The checks run in order: a null callback returns with no request, and a missing context
        // or id reports failure with a null response.
        if (context == null || placementId == null) {
            callback.onVideoLoaded(null, false);
            return;
        }

        // Each call builds a new native object bound to the given id rather than this loader's
        // own, yet its batch still lands in this loader's queue.
        BaiduVideoNative baiduNative = new BaiduVideoNative(context, placementId, new VideoAdCallbackListener(this, callback));


        RequestParameters requestParameters = new RequestParameters.Builder()
                                .downloadAppConfirmPolicy(1)
                              .build();
        baiduNative.makeRequest(requestParameters);

    }
}
