package com.app.net.callback;

import com.app.net.DownloadInfo;

/**
 * 任务结束（完成或暂停）的回调
 */
public interface DownloadTask {

    void onSuccess(DownloadInfo result);
}
