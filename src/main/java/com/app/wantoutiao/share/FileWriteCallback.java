package com.app.wantoutiao.share;

import java.io.File;
import java.io.IOException;

import d.aq;
import d.e;
import d.f;

/**
 * ImageDownloader.downloadFileForce的回调:直接覆盖写入目标文件
 */
class FileWriteCallback implements f {
    final ImageDownloader downloader;
    final ImageDownloader.DownloadListener listener;
    final String destFileDir;
    final String destFileName;

    FileWriteCallback(ImageDownloader downloader, ImageDownloader.DownloadListener listener, String destFileDir, String destFileName) {
        this.downloader = downloader;
        this.listener = listener;
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void a(e call, IOException ex) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void a(e call, aq response) throws IOException {
        try {
            FileDownloadCallback.save(response, destFileDir, destFileName);
        } catch (IOException ex) {
            a(call, ex);
            return;
        }
        if (listener != null) {
            listener.onSucess(new File(destFileDir, destFileName));
        }
    }
}
