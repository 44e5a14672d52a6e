/*
 * Reports a GdtFeedLoader's fetch result back to AdLoaderType13's task registry: loaded ads go
 * into the loader's shared items list and the task is dropped, while a no-ad result asks
 * refreshTask to retry or give up.
 */
package com.app.wantoutiao.ad.nativelist;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

class FeedLoadListener implements NativeAD.NativeAdListener {
  final GdtFeedLoader owner;

  FeedLoadListener(GdtFeedLoader owner) {
    this.owner = owner;
  }

  @Override
  public void onNoAD(AdError adError) {
    // 无广告时重试，超过次数后移除任务
    AdLoaderType13.refreshTask(owner.key);
  }

  @Override
  public void onADLoaded(List<NativeADDataRef> nativeADDataRefs) {
    if (nativeADDataRefs != null && nativeADDataRefs.size() > 0) {
      owner.items.addAll(nativeADDataRefs);
    }
    // Removal happens even for an empty batch, so no retry follows it.
    AdLoaderType13.removeTask(owner.key);
  }

  @Override
  public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

  }

  @Override
  public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
  }
}
