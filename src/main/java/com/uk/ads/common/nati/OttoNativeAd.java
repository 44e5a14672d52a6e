/*
 * Adapts the native-ad presenter interface onto a wrapped TinkerObject: each method passes its
 * arguments to invoke under its own code, and no local state is kept. Void methods discard the
 * result, while getters pass it through check, so a null result becomes a fixed default and any
 * other value is cast to the return type.
 */
package com.uk.ads.common.nati;

import android.app.Activity;
import android.view.View;

import com.uk.ads.common.engine.base.ActionCallBack;
import com.uk.ads.common.engine.presenter.INativeAdPresenter;
import com.uk.ads.common.tinker.TinkerObject;
import com.uk.ads.common.tinker.TinkerObjectDelegate;
import com.uk.ads.common.view.OttoAdListener;
import com.uk.ads.common.view.OttoAdView;

import org.json.JSONObject;

// Every call is forwarded to the wrapped object under a numeric operation code.
public class OttoNativeAd extends TinkerObjectDelegate implements INativeAdPresenter {

    public OttoNativeAd(TinkerObject object) {
        super(object);
    }

    @Override
    public void onAdClick(Activity activity, View view) {
        invoke(93202, activity, view);
    }

    @Override
    public void onAdClick(Activity activity, View view, int rate, ActionCallBack actionCallBack, int who) {
        invoke(93210, activity, view, rate, actionCallBack, who);
    }

    @Override
    public void onAdShowed(View view) {
        invoke(93203, view);
    }

    @Override
    public void onAdClosed() {
        invoke(93204);
    }

    @Override
    public int getActionType() {
        // A null result yields -1, and a non-Integer result throws ClassCastException here;
        // unboxing cannot fail because the default is never null.
        return (Integer) check(invoke(93205), -1);
    }

    @Override
    public int getAPPStatus() {
        return (Integer) check(invoke(93206), -1);
    }

    @Override
    public int getProgress() {
        // Defaults to 0 rather than -1, unlike the other int getters.
        return (Integer) check(invoke(93207), 0);
    }

    @Override
    public String getAdSpaceId() {
        return (String) check(invoke(93213), "");
    }

    @Override
    public JSONObject getAPPInfo() {
        // A fresh empty JSONObject is built on every call, even when the forwarded result is not
        // null.
        return (JSONObject) check(invoke(93214), new JSONObject());
    }

    @Override
    public String getKey() {
        // Defaults to the string "-1", not the empty string that getAdSpaceId uses.
        return (String) check(invoke(93209), "-1");
    }

    @Override
    public void onVideoStart() {
        invoke(93216);
    }

    @Override
    public void onVideoPause() {
        invoke(93217);
    }

    @Override
    public void onVideoConti() {
        invoke(93218);
    }

    @Override
    public void onVideoExit() {
        invoke(93219);
    }

    @Override
    public void onVideoComplete() {
        invoke(93220);
    }

    @Override
    public JSONObject getContent() {
        return (JSONObject) check(invoke(93201), new JSONObject());
    }

    @Override
    public void showAd(Activity activity, OttoAdView adView, OttoAdListener adListener) {
        invoke(93300, activity, adView, adListener);
    }
}
