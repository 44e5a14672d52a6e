/*
 * Receives afinal HTTP callbacks for one file download and mirrors progress into the owner's
 * notification and the shared progress map. On success or failure it updates the notification,
 * informs the listener, and then removes this task's entry from the shared task map by taskKey.
 */
package com.app.wantoutiao.share;

import java.io.File;

/**
 * 下载回调,更新通知栏进度并通知监听者
 */
class DownloadCallback extends net.tsz.afinal.http.AjaxCallBack<File> {
    final DownloadProgressMap owner;
    final DownloadProgressMap.DownloadListener listener;
    final String taskKey;

    DownloadCallback(DownloadProgressMap owner, DownloadProgressMap.DownloadListener listener, String taskKey) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.taskKey = taskKey;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        // Percentage of bytes received, truncated: current 512 of count 2048 gives 25.
        int progress = (int)((double)current / count * 100.0D);
        this.owner.notification.setProgress(100, progress, false);
        this.owner.notification.setContentText("已下载:" + progress + "%");
        // Progress is stored under the notification id as a string key, so downloads sharing an id
        // overwrite each other's entry.
        DownloadProgressMap.progressMap.put("" + this.owner.notificationId, progress);
        this.owner.updateNotification();
    }

    @Override
    public void onSuccess(File file) {
        super.onSuccess(file);
        this.owner.notification.setContentText("下载完成,点击安装").setProgress(0, 0, false);
        this.owner.updateNotification();
        this.listener.onFileDownloaded(file);
        // The task entry is dropped only after the listener has been told, so the same key can
        // then be downloaded again.
        DownloadProgressMap.taskMap.remove(this.taskKey);
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
        super.onFailure(throwable, errorNo, strMsg);
        this.owner.notification.setContentText("下载失败").setProgress(0, 0, false);
        this.owner.updateNotification();
        this.listener.onDownloadFailed(throwable, errorNo, strMsg);
        DownloadProgressMap.taskMap.remove(this.taskKey);
    }
}
