/*
 * Loads one URL into the WebView held by the given H5PayResultCallback; its shown use runs it
 * through runOnUiThread.
 */
package com.app.wantoutiao.share.pay;

class LoadUrlRunnable implements Runnable {
    final H5PayResultCallback callback;
    final String url;
    LoadUrlRunnable(H5PayResultCallback payManager, String url) {
        this.callback =payManager;
        this.url = url;
    }

    @Override
    public void run() {
        callback.webView.loadUrl(url);
    }
}
