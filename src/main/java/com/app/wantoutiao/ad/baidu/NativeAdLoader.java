/*
 * Keeps a per-placement first-in, first-out queue of Baidu native responses and a static registry
 * of loaders keyed by placement id, which the views use to find their loader. Construction
 * registers the loader and starts a first FeedLoader that fills the same ads list; that loader is
 * tracked in a static pool so its listener can retry or retire it. Views then call pollAd, which
 * takes the oldest ad and tops the queue up through requestAds when it runs low. They can also
 * call loadSingleAd, a direct request whose first ad goes straight to a callback.
 */
package com.app.wantoutiao.ad.baidu;

import android.content.Context;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;

import java.util.HashMap;
import java.util.LinkedList;

public class NativeAdLoader {

    private BaiduNative baiduNative;
    private RequestParameters requestParams;
    private Context context;
    private String placementId;
    /**
     * Shared by reference with the first FeedLoader and appended to by LoaderListener and
     * CallbackListener. pollAd and adCount guard their own access with lock.
     */
    LinkedList<NativeResponse> ads = new LinkedList<NativeResponse>();
    private Object lock = new Object();
    /**
     * Keyed by placement id; constructing a second loader for the same id replaces the earlier
     * entry.
     */
    public static HashMap<String, NativeAdLoader> loaders = new HashMap<>();

    /**
     * addToPool keys each entry by the FeedLoader's hashCode().
     */
    private static HashMap<Integer, FeedLoader> pool = new HashMap<Integer, FeedLoader>();

    /**
     * Read by the list and text item views to swap the title and description they show.
     */
    public static boolean preferDescription;
    public static boolean hasLoadedOnce = false;

    /**
     * Retry rule: a pooled loader with getCount() 2 is loaded again, while one at 4 is removed. A
     * key that is not in the pool does nothing.
     */
    public static void refreshFromPool(Integer hash) {
        synchronized (pool) {
            FeedLoader loader = pool.get(hash);
            if (loader != null) {
                if (loader.getCount() <= 3) {
                    loader.load();
                } else {
                    removeFromPool(hash);
                }
            }
        }
    }

    public static void addToPool(FeedLoader loader) {
        synchronized (pool) {
            pool.put(loader.hashCode(), loader);
        }
    }

    public static void removeFromPool(Integer hash) {
        synchronized (pool) {
            pool.remove(hash);
        }
    }

    private void initLoader(Context context, String placementId) {
        this.placementId = placementId;
        // Key 0 and this loader's own queue are passed in, so feed results land directly in ads.
        FeedLoader loader = new FeedLoader(0, context, placementId, ads);
        addToPool(loader);
        loader.load();
    }

    public NativeAdLoader(Context context, String placementId) {
        this.context = context;
        // Registered under the placement id before the first load starts.
        loaders.put(placementId, this);
        initLoader(this.context, placementId);
    }

    public void requestAds() {
        // The BaiduNative instance and request parameters are built lazily once and reused for
        // every later top-up request.
        if (baiduNative == null) {
            baiduNative = new BaiduNative(context, placementId, new LoaderListener(this));
        }
        if (requestParams == null) {
            requestParams = new RequestParameters.Builder().downloadAppConfirmPolicy(1)
                    .build();
        }
        baiduNative.makeRequest(requestParams);
    }

    public NativeResponse pollAd() {
        synchronized (lock) {
            NativeResponse ad;
            // An empty queue returns null but still starts a request, so a later poll may succeed.
            if (ads.size() == 0) {
                ad = null;
                requestAds();
            } else {
                ad = ads.removeFirst();
                // Low-water mark: with 3 queued, a poll leaves 2 and requests nothing; with 2
                // queued, a poll leaves 1 and starts a request.
                if (ads.size() < 2) {
                    requestAds();
                }
            }
            return ad;
        }
    }

    public int adCount() {
        synchronized (lock) {
            return ads.size();
        }
    }

    // One-off request: the first loaded ad goes to the callback, all loaded ads join the queue
    public void loadSingleAd(Context ctx, String placementId, final LoadCallback callback) {
        // With no callback nothing happens. With a callback but no context or placement, the
        // callback gets (null, false) at once.
        if (callback != null) {
            if (ctx != null && placementId != null) {
                // Requests the placementId argument rather than this loader's own field, yet
                // CallbackListener adds the results to this loader's queue.
                BaiduNative nd = new BaiduNative(ctx, placementId, new CallbackListener(this, callback));
                RequestParameters rp = new RequestParameters.Builder().downloadAppConfirmPolicy(1)
                        .build();
                nd.makeRequest(rp);
            } else {
                callback.onAdLoaded(null, false);
            }
        }
    }

    /**
     * Gets the loaded response and whether one was found; a failed request arrives as (null,
     * false).
     */
    public interface LoadCallback {
        void onAdLoaded(NativeResponse ad, boolean hasAd);
    }
}
