/*
 * Download listener that stops the service when a download ends; on success it then installs the
 * downloaded file as an APK.
 */
package com.app.wantoutiao.service;

import com.app.utils.util.file.FileUtils;
import com.app.wantoutiao.share.DownloadProgressMap;

import java.io.File;

class ServiceDownloadCallback implements DownloadProgressMap.DownloadListener {

    final DownLoadService service;

    ServiceDownloadCallback(DownLoadService service) {
        this.service = service;
    }

    //下载结束
    @Override
    public void onFileDownloaded(File mFile) {
        service.stopSelf();
        FileUtils.installApk(mFile, service.getApplicationContext());
    }

    @Override
    public void onDownloadFailed(Throwable t, int strresid, String filePath) {
        service.stopSelf();
    }
}
