// Stand-in for the Otto ad SDK's entry point: init does nothing, loaders answer no fill.
package com.uk.ads.sdk.ad;

import android.content.Context;

import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.sdk.core.OttoNativeAdLoader;

public class OttoAd {

    public static void initSdk(Context context, String appId, boolean debug) {
    }

    public static OttoNativeAdLoader getNativeAdLoader(Context context, String spaceId,
                                                       OttoAdLoaderListener<OttoNativeAd> listener) {
        return new OttoNativeAdLoader(listener);
    }
}
