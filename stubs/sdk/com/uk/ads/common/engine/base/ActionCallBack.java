// Stand-in for the Otto ad SDK's action callback.
package com.uk.ads.common.engine.base;

import com.uk.ads.common.nati.OttoNativeAd;

import org.json.JSONObject;

public interface ActionCallBack {
    void onAction(int type, JSONObject data, OttoNativeAd ad);
}
