/*
 * Chrome client for the video WebView. It supplies a cached default poster and loading view and
 * passes the page title to the activity. Requests to show or hide a custom view are ignored.
 */
package com.app.wantoutiao.view.newsdetail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.wantoutiao.R;

// 设置加载进来的视频缩略图
class VideoDetailActivity$2 extends WebChromeClient {
    private View xprogressvideo;
    private Bitmap xdefaltvideo;
    final VideoDetailActivity this$0;

    VideoDetailActivity$2(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Decoded once from the app icon and reused for every later poster request.
        if (this.xdefaltvideo == null) {
            this.xdefaltvideo = BitmapFactory.decodeResource(this.this$0.getResources(), R.mipmap.icon);
        }
        return this.xdefaltvideo;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (this.xprogressvideo == null) {
            // Inflated once without a parent and handed back on each call.
            this.xprogressvideo = LayoutInflater.from(this.this$0).inflate(R.layout.video_loading_progress, null);
        }
        return this.xprogressvideo;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Every title the WebView reports replaces the page title.
        this.this$0.setPageTitle(title);
    }
}
