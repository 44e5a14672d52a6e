/*
 * Binds BaseAdLoader to OttoNativeAd for one NativeAd configuration; its loader factory hook
 * returns null.
 */
package com.app.wantoutiao.nativeads;

import android.content.Context;

import com.app.wantoutiao.ads.AdLoader2;
import com.app.wantoutiao.ads.BaseAdLoader;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.uk.ads.common.nati.OttoNativeAd;

import java.util.LinkedList;

public class NativeFeedAdLoader extends BaseAdLoader<OttoNativeAd> {
    public NativeFeedAdLoader(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    protected AdLoader2<OttoNativeAd> createAdLoader(int i, Context context, NativeAd nativeAd, LinkedList<OttoNativeAd> linkedList) {
        return null;
    }
}
