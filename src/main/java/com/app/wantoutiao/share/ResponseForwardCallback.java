package com.app.wantoutiao.share;

import java.io.IOException;

import d.aq;
import d.e;
import d.f;

/**
 * ImageDownloader.uploadFile的回调:结束时通知onFinish,有响应再交给onResponse
 */
class ResponseForwardCallback implements f {
    final ImageDownloader downloader;
    final ImageDownloader.UploadListener listener;

    ResponseForwardCallback(ImageDownloader downloader, ImageDownloader.UploadListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void a(e call, IOException ex) {
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void a(e call, aq response) throws IOException {
        if (listener != null) {
            listener.onFinish();
            listener.onResponse(response);
        }
    }
}
