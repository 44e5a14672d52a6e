package com.app.wantoutiao.share;

import java.io.File;
import java.io.IOException;

import d.aq;
import d.e;

/**
 * ImageDownloader.downloadFileForce的回调:直接覆盖写入目标文件
 */
class FileWriteCallback extends FileDownloadCallback {

    FileWriteCallback(ImageDownloader downloader, ImageDownloader.DownloadListener listener, String destFileDir, String destFileName) {
        super(downloader, listener, destFileDir, destFileName);
    }

    @Override
    public void a(e call, aq response) throws IOException {
        try {
            save(response, destFileDir, destFileName);
        } catch (IOException ex) {
            a(call, ex);
            return;
        }
        if (listener != null) {
            listener.onSucess(new File(destFileDir, destFileName));
        }
    }
}
