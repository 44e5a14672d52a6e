/*
 * Passes web downloads to the app's download service. Only the URL is passed on; user agent,
 * content disposition, MIME type and length are ignored, and each download also records a
 * statistics event. CustomWebView installs one listener per instance, using its own context.
 */
package com.app.wantoutiao.custom.view.web;

import android.content.Context;
import android.webkit.DownloadListener;

import com.app.wantoutiao.service.DownLoadService;
import com.baidu.mobstat.StatService;

/**
 * 简单的WebView下载监听
 */
public class FileDownloadListener implements DownloadListener {

    private Context context;

    public FileDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownLoadService.startDownload(context, url, null);
        StatService.onEvent(context, "057", "\u7f51\u9875\u4e0b\u8f7d\u70b9\u51fb", 1);
    }

}
