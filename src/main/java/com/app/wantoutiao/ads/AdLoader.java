/*
 * Base for one chain of ad-fetch attempts: load counts the attempt and calls the subclass's
 * fetchAds, whose results go into the shared items list, while key lets listeners find this loader
 * in a registry.
 */
package com.app.wantoutiao.ads;

import android.content.Context;

import java.util.LinkedList;

/**
 * @desc 不同类型的广告加载器
 */
public abstract class AdLoader<T> {
    protected Context context;
    public String posId;
    /***轮询队列的地方*/
    public LinkedList<T> items;
    public Integer key;
    protected int count;

    public AdLoader(int count, Context context, String posId, LinkedList<T> items) {
        this.context = context;
        this.posId = posId;
        this.items = items;
        this.key = hashCode();
        this.count = count;
    }

    public void load() {
        count++;
        fetchAds();
    }

    public int getCount() {
        return count;
    }

    protected abstract void fetchAds();
}
