/*
 * Pools ads of type T for one NativeAd configuration, filled by AdLoader2 instances that a
 * subclass creates through createAdLoader. Every loader shares the items list. take hands out the
 * oldest item and calls ensureHolder when the pool runs low. refresh applies the retry limit by
 * loader key.
 */
package com.app.wantoutiao.ads;

import android.content.Context;
import android.util.SparseArray;

import com.app.wantoutiao.bean.ad.NativeAd;

import java.util.LinkedList;

/**
 * desc   : 广告加载基类
 */
public abstract class BaseAdLoader<T> {
    protected LinkedList<T> items = new LinkedList<>();
    protected final SparseArray<AdLoader2<T>> holders = new SparseArray<>();
    protected final Object lock = new Object();
    protected Context context;
    protected NativeAd ad;

    public BaseAdLoader(Context context, NativeAd ad) {
        this.context = context;
        this.ad = ad;
        // start calls the abstract createAdLoader from this constructor, before a subclass's own
        // fields are initialized, so createAdLoader must not depend on them.
        start();
    }

    protected void start() {
        AdLoader2<T> holder = createAdLoader(0, context, ad, items);
        holders.put(holder.key, holder);
        holder.load();
    }

    protected void refresh(Integer key) {
        synchronized (holders) {
            AdLoader2<T> holder = holders.get(key);
            if (holder != null) {
                int count = holder.getCount();
                // Same limit as AdLoaderType13.refreshTask: a holder whose count has passed 3 is
                // dropped instead of loading again.
                if (count > 3) {
                    removeHolder(key);
                } else {
                    holder.load();
                }
            }
        }
    }

    protected void removeHolder(Integer key) {
        synchronized (holders) {
            holders.remove(key);
        }
    }

    /**
     * The method declares its own type parameter, so the removed item is cast unchecked to
     * whatever type the caller assigns it to; an empty pool returns null and a pool left with
     * fewer than two items triggers ensureHolder.
     */
    public <T> T take() {
        synchronized (lock) {
            T bean = null;
            if (items.size() == 0) {
                ensureHolder();
            } else {
                bean = (T) items.removeFirst();
                if (items.size() < 2) {
                    ensureHolder();
                }
            }
            return bean;
        }
    }

    public int count() {
        synchronized (lock) {
            return items.size();
        }
    }

    /**
     * Reuses the first non-null holder in SparseArray order (ascending key), creating and
     * registering a new one only if none exists; calling load on the chosen holder also bumps its
     * count.
     */
    public void ensureHolder() {
        AdLoader2<T> adLoader = null;
        if (holders.size() > 0) {
            for (int i = 0; i < holders.size(); i++) {
                adLoader = holders.valueAt(i);
                if (adLoader != null) {
                    break;
                }
            }
            if (adLoader == null) {
                adLoader = createAdLoader(0, context, ad, items);
                holders.put(adLoader.key, adLoader);
            }
        } else {
            adLoader = createAdLoader(0, context, ad, items);
            holders.put(adLoader.key, adLoader);
        }
        adLoader.load();
    }

    protected abstract AdLoader2<T> createAdLoader(int count, Context context, NativeAd ad, LinkedList<T> items);
}
