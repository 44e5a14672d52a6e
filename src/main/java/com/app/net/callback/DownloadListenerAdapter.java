package com.app.net.callback;

import com.app.net.DownloadInfo;

/**
 * 下载过程的回调，空实现，按需覆写。Both are called on the main thread.
 */
public class DownloadListenerAdapter {

    /** 下载结束，cache.getStatusCode()：1 完成，11 暂停，其他为失败 */
    public void onFinish(String url, DownloadInfo cache) {
    }

    /** isChunked: the server sent no length, so total is unknown (-1) and progress stays 0 */
    public void onProgress(int progress, long finished, long total, boolean isChunked) {
    }
}
