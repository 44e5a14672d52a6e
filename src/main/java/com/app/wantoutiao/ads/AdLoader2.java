/*
 * Same attempt-counting pattern as AdLoader, but configured by a NativeAd instead of a position
 * id: load increments count and then calls doLoad, and BaseAdLoader keeps instances in its holders
 * under key.
 */
package com.app.wantoutiao.ads;

import android.content.Context;

import com.app.wantoutiao.bean.ad.NativeAd;

import java.util.LinkedList;

/**
 * desc   :广告加载器
 */
public abstract class AdLoader2<T> {
   protected Context context;
   protected LinkedList<T> items;
   protected int key;
   protected int count;
   protected NativeAd ad;

   public AdLoader2(int count, Context context, NativeAd ad, LinkedList<T> items) {
      this.context = context;
      this.items = items;
      this.key = hashCode();
      this.count = count;
      this.ad = ad;
   }

   public void load() {
      count++;
      doLoad();
   }

   public int getCount() {
      return count;
   }

   protected abstract void doLoad();
}
