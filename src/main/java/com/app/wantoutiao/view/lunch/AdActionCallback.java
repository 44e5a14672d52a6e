/*
 * Passes an action from a clicked native ad on to NativeAdCache.handleAdAction, together with the
 * splash activity held by the click listener that started the click.
 */
package com.app.wantoutiao.view.lunch;

import com.app.wantoutiao.nativeads.NativeAdCache;
import com.uk.ads.common.engine.base.ActionCallBack;
import com.uk.ads.common.nati.OttoNativeAd;

import org.json.JSONObject;

class AdActionCallback implements ActionCallBack {

    final AdClickListener clickListener;

    AdActionCallback(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction(int type, JSONObject obj, OttoNativeAd ad) {
        //点击广告后回调
        NativeAdCache.handleAdAction(clickListener.activity, type, obj);
    }
}
