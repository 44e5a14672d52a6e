/*
 * Implements the AdLoader fetch step for NativeADDataRef ads: each fetchAds call creates a new
 * NativeAD bound to a fresh FeedLoadListener and requests five ads, so results and retries are
 * routed through AdLoaderType13's task registry by this loader's key.
 */
package com.app.wantoutiao.ad.nativelist;

import android.content.Context;

import com.app.wantoutiao.ads.AdLoader;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.LinkedList;

/**
 * 广点通广告的加载器
 */
public class GdtFeedLoader extends AdLoader<NativeADDataRef> {

  public GdtFeedLoader(int count, Context context, String posId,
                       LinkedList<NativeADDataRef> items) {
    super(count, context, posId, items);
  }

  @Override
  protected void fetchAds() {
    final FeedLoadListener listener = new FeedLoadListener(this);
    final NativeAD nativeAD = new NativeAD(context, AdLoaderType13.DEFAULT_APP_ID, posId, listener);
    nativeAD.setBrowserType(BrowserType.Inner);
    try {
      nativeAD.loadAD(5);
    } catch (Exception e) {
    }
  }
}
