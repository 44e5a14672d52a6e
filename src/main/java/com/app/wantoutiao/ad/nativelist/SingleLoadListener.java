/*
 * Turns one AdLoaderType13.fetchSingle request into a single LoadCallback result: the first ad of
 * a non-empty batch is passed with success true, and a no-ad result passes null with false.
 */
package com.app.wantoutiao.ad.nativelist;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

class SingleLoadListener implements NativeAD.NativeAdListener {
  final AdLoaderType13 owner;
  final AdLoaderType13.LoadCallback callback;

  SingleLoadListener(AdLoaderType13 owner, AdLoaderType13.LoadCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onNoAD(AdError adError) {
    callback.onResult(null, false);
  }

  @Override
  public void onADLoaded(List<NativeADDataRef> nativeADDataRefs) {
    // A null or empty batch triggers no callback at all, so a caller waiting on a result gets none
    // in that case.
    if (nativeADDataRefs != null && nativeADDataRefs.size() > 0) {
      NativeADDataRef nativeADDataRef = nativeADDataRefs.get(0);
      if (callback != null) {
        callback.onResult(nativeADDataRef, true);
      }
    }
  }

  @Override
  public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

  }

  @Override
  public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

  }
}
