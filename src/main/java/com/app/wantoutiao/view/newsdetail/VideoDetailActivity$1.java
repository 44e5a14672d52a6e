/*
 * Web client for the video page. It refuses pages with certificate errors and keeps the WebView
 * from following any link. It toggles the loading and fullscreen views as a page starts and
 * finishes.
 */
package com.app.wantoutiao.view.newsdetail;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 设置WEB监听
class VideoDetailActivity$1 extends WebViewClient {
    final VideoDetailActivity this$0;

    VideoDetailActivity$1(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes the WebView stop loading rather than proceed past the certificate
        // error.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView follows no link itself, so tapping a link leaves the
        // current page in place.
        return true;
    }

    @Override
    public void onPageFinished(WebView arg0, String s) {
        // 0 and 8 are View.VISIBLE and View.GONE: a visible loading view is hidden when the page
        // finishes, and a gone fullscreen view is shown.
        if (!(this.this$0.videoLoadView == null || this.this$0.videoLoadView.getVisibility() != 0 || this.this$0.videoLoadView == null)) {
            this.this$0.videoLoadView.setVisibility(8);
        }
        if (!(this.this$0.fullscreenView == null || this.this$0.fullscreenView.getVisibility() != 8 || this.this$0.fullscreenView == null)) {
            this.this$0.fullscreenView.setVisibility(0);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The loading view is shown again when a new page starts, but only if it was gone.
        if (!(this.this$0.videoLoadView == null || this.this$0.videoLoadView.getVisibility() != 8 || this.this$0.videoLoadView == null)) {
            this.this$0.videoLoadView.setVisibility(0);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
