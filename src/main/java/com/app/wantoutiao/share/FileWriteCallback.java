package com.app.wantoutiao.share;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * ImageDownloader.downloadFileForce的回调:直接覆盖写入目标文件
 */
class FileWriteCallback extends FileDownloadCallback {

    FileWriteCallback(ImageDownloader downloader, ImageDownloader.DownloadListener listener, String destFileDir, String destFileName) {
        super(downloader, listener, destFileDir, destFileName);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            save(response, destFileDir, destFileName);
        } catch (IOException ex) {
            onFailure(call, ex);
            return;
        }
        if (listener != null) {
            listener.onSucess(new File(destFileDir, destFileName));
        }
    }
}
