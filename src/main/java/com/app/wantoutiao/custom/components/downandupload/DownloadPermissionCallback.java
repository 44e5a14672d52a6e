/*
 * Carries the arguments of a startDownload call across the storage permission request and replays
 * them into DownloadManager.doDownload once the permission is granted. A denial drops the request
 * without any message.
 */
package com.app.wantoutiao.custom.components.downandupload;

import com.app.net.task.DownloadTask;
import com.app.wantoutiao.base.PermissionHelper;

import java.util.ArrayList;

class DownloadPermissionCallback implements PermissionHelper.PermissionCallback {
    final DownloadManager manager;
    final String url;
    final String path;
    final DownloadTask.DownloadListener listener;

    DownloadPermissionCallback(DownloadManager manager, String url, String path, DownloadTask.DownloadListener listener) {
        this.manager = manager;
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        manager.doDownload(url, path, listener );
    }

    @Override
    public void onDenied(ArrayList<String> deniedPermissions) {

    }
}
