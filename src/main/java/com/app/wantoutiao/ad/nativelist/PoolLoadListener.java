/*
 * Handles results of AdLoaderType13.loadAds: a non-empty batch is appended to the owner's adQueue
 * for poll to hand out, and the static loaded flag is set on every onADLoaded call. No-ad and
 * error callbacks do nothing, so a failed refill waits for the next poll.
 */
package com.app.wantoutiao.ad.nativelist;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

class PoolLoadListener implements NativeAD.NativeAdListener {
  final AdLoaderType13 owner;

  PoolLoadListener(AdLoaderType13 owner) {
    this.owner = owner;
  }

  @Override
  public void onNoAD(AdError adError) {
  }

  @Override
  public void onADLoaded(List<NativeADDataRef> nativeADDataRefs) {
    AdLoaderType13.loaded = true;
    if (nativeADDataRefs != null && nativeADDataRefs.size() > 0) {
      owner.adQueue.addAll(nativeADDataRefs);
    }
  }

  @Override
  public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

  }

  @Override
  public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

  }
}
