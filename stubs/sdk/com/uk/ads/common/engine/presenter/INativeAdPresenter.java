// Stand-in for the Otto ad SDK's native ad presenter interface.
package com.uk.ads.common.engine.presenter;

import android.app.Activity;
import android.view.View;

import com.uk.ads.common.engine.base.ActionCallBack;
import com.uk.ads.common.view.OttoAdListener;
import com.uk.ads.common.view.OttoAdView;

import org.json.JSONObject;

public interface INativeAdPresenter {
    void onAdClick(Activity activity, View view);

    void onAdClick(Activity activity, View view, int rate, ActionCallBack callBack, int who);

    void onAdShowed(View view);

    void onAdClosed();

    int getActionType();

    int getAPPStatus();

    int getProgress();

    String getAdSpaceId();

    JSONObject getAPPInfo();

    String getKey();

    void onVideoStart();

    void onVideoPause();

    void onVideoConti();

    void onVideoExit();

    void onVideoComplete();

    JSONObject getContent();

    void showAd(Activity activity, OttoAdView adView, OttoAdListener listener);
}
