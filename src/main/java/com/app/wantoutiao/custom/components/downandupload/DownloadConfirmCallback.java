/*
 * Dialog callback for the mobile-network prompt that DownloadManager.startTask shows. A positive
 * answer repeats startTask's direct branch: it tells the task's listener it is waiting, then
 * enqueues the task into the download directory with a 120 timeout under the task key. A negative
 * answer does nothing, so the task stays in the manager's map without being enqueued.
 */
package com.app.wantoutiao.custom.components.downandupload;

import com.app.net.DownloadInfo;
import com.app.net.ImageConfigBuilder;
import com.app.net.task.DownloadTask;
import com.app.wantoutiao.share.DialogManager;

class DownloadConfirmCallback implements DialogManager.DialogListener {
    final DownloadManager manager;
    final DownloadTask task;
    final String tag;

    DownloadConfirmCallback(DownloadManager manager, DownloadTask task, String tag) {
        this.manager = manager;
        this.task = task;
        this.tag = tag;
    }

    @Override
    public void onPositive() {
        if(task.getListener() != null) task.getListener().onWaiting();
        DownloadInfo task_download = DownloadInfo.getInstance().setTask(task).build();
        ImageConfigBuilder.getInstance()
                .setDir(DownloadManager.downloadDir)
                .setTimeout(120)
                .setTag(tag)
                .enqueue(task_download);
    }

    @Override
    public void onNegative() {

    }
}
