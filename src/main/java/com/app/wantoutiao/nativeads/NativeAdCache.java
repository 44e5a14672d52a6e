/*
 * Keeps per-ad-space queues of SDK native ads. Each instance registers itself in a static map by
 * ad space id and starts an AdLoadTask that fills adQueue in the background. pollAd hands out
 * queued ads and calls requestAds to refill, and loadAdWithCallback fetches directly for one
 * caller. The static task registry lets AdLoadTaskListener resume or drop tasks.
 */
package com.app.wantoutiao.nativeads;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.service.DownLoadService;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.sdk.ad.OttoAd;
import com.uk.ads.sdk.core.OttoNativeAdLoader;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class NativeAdCache {

    /**
     * 这几条缓存队列-- 给 原始广告给app用
     */
    public static HashMap<String, NativeAdCache> instancesByAdSpaceId = new HashMap<>();
    /**
     * Background tasks keyed by the task's hashCode; each access locks on this map.
     */
    private static HashMap<Integer, AdLoadTask> loadTasks = new HashMap<>();
    private Context appContext;
    private String adSpaceId;
    public static final String EMPTY_TEXT = "";
    String trackTag;
    public static boolean adLoaded;

    private OttoNativeAdLoader nativeAdLoader;

    private Object queueLock = new Object();
    LinkedList<OttoNativeAd> adQueue = new LinkedList<OttoNativeAd>();

    public NativeAdCache(Context appContext, String adSpaceId, String tag) {
        this.appContext = appContext;
        this.trackTag = tag;
        // A second cache for the same ad space replaces the earlier one in the map.
        instancesByAdSpaceId.put(adSpaceId, this);
        bindAdSpace(appContext, adSpaceId);
    }

    /**
     * Called after each task result. A task whose count is above 3 is dropped, otherwise load()
     * runs again, and an unknown key is ignored. Example: count 2 reloads, count 4 removes.
     * removeLoadTask re-enters the same monitor, which Java allows from the same thread.
     */
    public static void resumeLoadTask(Integer key) {
        synchronized (loadTasks) {
            AdLoadTask adLoadTask = loadTasks.get(key);
            if (adLoadTask != null) {
                if (adLoadTask.getCount() > 3) {
                    removeLoadTask(key);
                } else {
                    adLoadTask.load();
                }
            }
        }
    }


    public static void registerLoadTask(AdLoadTask task) {
        synchronized (loadTasks) {
            loadTasks.put(task.hashCode(), task);
        }
    }


    public static void removeLoadTask(Integer key) {
        synchronized (loadTasks) {
            loadTasks.remove(key);
        }
    }


    private void bindAdSpace(Context context, String adSpaceId) {
        this.adSpaceId = adSpaceId;
        // The task is created with adCount 0 and writes into this cache's own adQueue, so
        // background results land in the queue pollAd reads.
        AdLoadTask task = new AdLoadTask(0, context, adSpaceId, adQueue, trackTag);
        registerLoadTask(task);
        task.load();
    }


    public void requestAds() {
        // The loader is created once and reused; if the SDK returns null, the next call tries
        // again.
        if (nativeAdLoader == null) {
            nativeAdLoader = OttoAd.getNativeAdLoader(appContext, adSpaceId, new CacheLoadListener(this));
        }
        if (nativeAdLoader != null) {
            nativeAdLoader.loadAds();
        }
    }


    /**
     * Returns null when the queue is empty and asks for more. Example: with 2 queued it returns
     * the first, and since 1 remains it requests a refill; with 5 queued no request is made.
     */
    public OttoNativeAd pollAd() {
        synchronized (queueLock) {
            OttoNativeAd ad = null;
            if (adQueue.size() == 0) {
                requestAds();
            } else {
                ad = adQueue.removeFirst();
                if (adQueue.size() < 2) {
                    requestAds();
                }
            }
            return ad;
        }
    }


    public int queuedAdCount() {
        synchronized (queueLock) {
            return adQueue.size();
        }
    }


    /**
     * Bypasses the queue for one request under the given ad space id, not this cache's own. A null
     * callback does nothing, and a null context or id reports failure at once. Each call creates a
     * new SDK loader.
     */
    public void loadAdWithCallback(final Context context, final String adSpaceId, final LoadCallback callback) {
        if (callback != null) {
            if (context == null || adSpaceId == null) {
                callback.onAdResult(null, false);
            } else {
                OttoNativeAdLoader adLoader = OttoAd.getNativeAdLoader(context, adSpaceId, new CacheLoadCallbackListener(this, callback));
                if (adLoader != null) {
                    adLoader.loadAds();
                }
            }
        }
    }

    /**
     * Static form of the click handling in the action callbacks, with the same url, activity and
     * file-name rules.
     */
    public static void handleAdAction(Context context, int actionType, JSONObject jsonObject) {
        try {
            String url = jsonObject.getString("url");
            if (!TextUtils.isEmpty(url)) {
                if (actionType == 0) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else if (actionType == 2) {
                    int index = url.indexOf("?");
                    String shortUrl = url;
                    if (index > 0) {
                        shortUrl = shortUrl.substring(0, index);
                    }
                    String[] sts = shortUrl.split("/");
                    String fileName = shortUrl;
                    if (sts.length > 0) {
                        fileName = sts[sts.length - 1];
                        if (!TextUtils.isEmpty(fileName)) {
                            if (!fileName.contains(".apk")) {
                                fileName += ".apk";
                            }
                        } else {
                            fileName = shortUrl;
                        }
                    }
                    DownLoadService.startDownload(ActivityStackManager.getInstance().getTopActivity(), url, fileName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When true, list items show desc in place of title if desc is non-empty.
     */
    public static boolean preferDescAsTitle;

    /**
     * Result of one direct load: success with an ad, or failure with null.
     */
    public interface LoadCallback {
        void onAdResult(OttoNativeAd nativeAd, boolean success);
    }
}
