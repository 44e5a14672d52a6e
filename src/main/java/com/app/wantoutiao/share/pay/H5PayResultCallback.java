/*
 * Receives the Alipay SDK's result for a payment taken over from a WebView URL. When the result
 * has a non-empty return URL, it loads that URL into the WebView.
 */
package com.app.wantoutiao.share.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

class H5PayResultCallback implements H5PayCallback {

    final PayManager payManager;
    final Activity activity;
    final WebView webView;

    H5PayResultCallback(PayManager payManager, Activity activity, WebView webView) {
        this.payManager = payManager;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onPayResult(H5PayResultModel h5PayResultModel) {
        final String url = h5PayResultModel.getReturnUrl();
        if (!TextUtils.isEmpty(url)) {
            // The load goes through runOnUiThread because WebView methods must be called on the UI
            // thread.
            activity.runOnUiThread(new LoadUrlRunnable(this, url));
        }
    }
}
