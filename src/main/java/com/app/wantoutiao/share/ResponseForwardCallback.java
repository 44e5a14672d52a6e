package com.app.wantoutiao.share;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * ImageDownloader.uploadFile的回调:结束时通知onFinish,有响应再交给onResponse
 */
class ResponseForwardCallback implements Callback {
    final ImageDownloader downloader;
    final ImageDownloader.UploadListener listener;

    ResponseForwardCallback(ImageDownloader downloader, ImageDownloader.UploadListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (listener != null) {
            listener.onFinish();
            listener.onResponse(response);
        }
    }
}
