/*
 * Keeps a per-position queue of NativeADDataRef feed ads and refills it through the NativeAD SDK.
 * The constructor registers the instance in loadersById under its position id and starts a
 * GdtFeedLoader that shares adQueue; that loader's FeedLoadListener appends results, or asks
 * refreshTask to retry when no ad comes back. Later, poll hands out the oldest ad and calls
 * loadAds when the queue runs low, and PoolLoadListener appends each new batch of up to five.
 * fetchSingle is a separate one-ad request answered through LoadCallback.
 */
package com.app.wantoutiao.ad.nativelist;

import android.content.Context;

import com.baidu.mobad.feeds.RequestParameters;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * desc   : 广点通广告
 */
public class AdLoaderType13 {


    public static boolean requested = false;
    public static boolean loaded = false;


    /**
     * 应用id
     */
    public static final String DEFAULT_APP_ID = "";

    /**
     * 广告位id
     */
    public static final String DEFAULT_POS_ID = "";


    /**
     * 每个单独广告位的全局广告队列
     */
    public static HashMap<String, AdLoaderType13> loadersById = new HashMap<>();

    /**
     * Loaders still in flight, keyed by their hashCode, which equals the key FeedLoadListener
     * reports back; an entry leaves on success or once retries run out.
     */
    private static HashMap<Integer, GdtFeedLoader> tasks;

    static {
        tasks = new HashMap<>();
    }

    /***当前广告加载对象*/
    private NativeAD nativeAd;

    private RequestParameters requestParams;
    LinkedList<NativeADDataRef> adQueue = new LinkedList<>();

    private Context context;

    private Object lock = new Object();
    NativeAD.NativeAdListener listener = new PoolLoadListener(this);

    /**
     * Retry policy: load() bumps the count before each fetch, so the first attempt leaves it at 1
     * and retries at 1, 2 and 3 raise it to 4; the next no-ad call sees 4 and drops the task, for
     * four attempts in all.
     */
    public static void refreshTask(Integer key) {
        synchronized (tasks) {
            GdtFeedLoader task = tasks.get(key);
            if (task != null) {
                int count = task.getCount();
                if (count > 3) {
                    removeTask(key);
                } else {
                    task.load();
                }
            }
        }
    }

    public static void addTask(GdtFeedLoader task) {
        synchronized (tasks) {
            tasks.put(task.hashCode(), task);
        }
    }

    public static void removeTask(Integer key) {
        synchronized (tasks) {
            tasks.remove(key);
        }
    }

    private String posId;

    /**
     * 构造函数
     */
    public AdLoaderType13(Context context, String posId) {
        this.context = context;
        // A later instance built with the same posId replaces this one in the map.
        loadersById.put(posId, this);//外面需要获取该对象
        init(this.context, posId);
    }

    private void init(Context context, String posId) {
        this.posId = posId;

        GdtFeedLoader task = new GdtFeedLoader(0, context, posId, adQueue);
        addTask(task);
        task.load();
    }

    /**
     * 加载一批广告
     */
    public void loadAds() {
        if (nativeAd == null) {
            nativeAd = new NativeAD(context, DEFAULT_APP_ID, posId, listener);
            nativeAd.setBrowserType(BrowserType.Inner);
        }
        try {
            nativeAd.loadAD(5);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null and starts a refill when empty; otherwise takes the head and, if fewer than two
     * remain (2 before, 1 after), requests five more.
     */
    public NativeADDataRef poll() {
        synchronized (lock) {

            NativeADDataRef bean = null;
            if (adQueue.size() == 0) {
                loadAds();
            } else {
                bean = adQueue.removeFirst();
                if (adQueue.size() < 2) {
                    loadAds();
                }
            }
            return bean;
        }
    }

    public int size() {
        synchronized (lock) {
            return adQueue.size();
        }
    }

    public void fetchSingle(final Context context, final String posId, final LoadCallback callback) {
        if (callback == null) {
            return;
        }
        if (context == null || posId == null) {
            callback.onResult(null, false);
            return;
        }

        final NativeAD nativeAD = new NativeAD(context, DEFAULT_APP_ID, posId, new SingleLoadListener(this, callback));
        nativeAD.setBrowserType(BrowserType.Inner);
        nativeAD.loadAD(1);
    }

    public interface LoadCallback {
        void onResult(NativeADDataRef nativeAd, boolean success);
    }
}
