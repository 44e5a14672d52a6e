/*
 * Chrome client that ends the owning PullToRefreshWebView's refresh when page progress reaches
 * 100. Every PullToRefreshWebView constructor installs it, replacing CustomWebView's default
 * chrome client.
 */
package com.app.wantoutiao.custom.view.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final PullToRefreshWebView container;

    ProgressChromeClient(PullToRefreshWebView container) {
        super();
        this.container = container;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Page fully loaded: end the refresh
        if (progress == 100) {
            container.onRefreshComplete();
        }
    }
}
