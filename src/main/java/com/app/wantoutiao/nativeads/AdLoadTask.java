/*
 * Fills a shared ad list for one ad space in the background. fetchAds asks the SDK for native ads
 * and routes the result to AdLoadTaskListener, which appends the ads and decides through
 * NativeAdCache whether the task runs again.
 */
package com.app.wantoutiao.nativeads;

import android.content.Context;

import com.app.wantoutiao.ads.AdLoader;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.sdk.ad.OttoAd;
import com.uk.ads.sdk.core.OttoNativeAdLoader;

import java.util.LinkedList;

public class AdLoadTask extends AdLoader<OttoNativeAd> {

    /**
     * Event tag; when it is non-empty, the listener logs an ad event under it after every result.
     */
    String tag;

    public AdLoadTask(int adCount, Context context, String posId, LinkedList<OttoNativeAd> items,String tag) {
        super(adCount, context, posId, items);
        this.tag=tag;
    }

    @Override
    protected void fetchAds() {
        OttoNativeAdLoader nativeAdLoader = OttoAd.getNativeAdLoader(context, posId, new AdLoadTaskListener(this));
        if (nativeAdLoader != null) {
            nativeAdLoader.loadAds();
        }
    }
}
