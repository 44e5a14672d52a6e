package com.app.net.callback;

import com.app.net.DownloadInfo;

/**
 * 任务失败的回调
 */
public interface ErrorCallback {

    void onError(DownloadInfo result);
}
