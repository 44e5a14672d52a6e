package com.app.net.task;

import com.app.net.DownloadInfo;
import com.app.net.callback.DownloadListenerAdapter;
import com.app.net.callback.ErrorCallback;

/**
 * 一个文件的下载任务：地址、文件名、状态（"INIT"、"DOWNLOADING"、"PAUSE"）和进度。
 * The downloader reports to it on the main thread; it passes everything to its adapter, which
 * passes it on to the attached listener.
 */
public class DownloadTask implements com.app.net.callback.DownloadTask, ErrorCallback {

    private final String url;
    private final String filePath;
    private final DownloadListenerAdapter callback;
    private DownloadListener listener;
    private volatile String status = "INIT";
    private int progress;
    private long finished;

    public DownloadTask(String url, String filePath, DownloadListenerAdapter callback) {
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    /** 绑定界面监听，只保留最后一个 */
    public void addListener(DownloadListener listener) {
        this.listener = listener;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public String getUrl() {
        return url;
    }

    /** The file name (without ".apk") the finished download is saved under. */
    public String getFilePath() {
        return filePath;
    }

    public String getStatus() {
        return status;
    }

    /** "PAUSE" stops a running download; the part already written is kept for resuming. */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setState(String state) {
        this.status = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** Bytes written so far (callers subtract it from the full size to get the space still needed). */
    public long getTotalSize() {
        return finished;
    }

    public void onProgress(int progress, long finished, long total, boolean isChunked) {
        this.finished = finished;
        callback.onProgress(progress, finished, total, isChunked);
    }

    @Override
    public void onSuccess(DownloadInfo result) {
        callback.onFinish(url, result);
    }

    @Override
    public void onError(DownloadInfo result) {
        callback.onFinish(url, result);
    }

    /**
     * 下载状态的界面监听
     */
    public interface DownloadListener {

        void onWaiting();

        void onProgress(int progress, long finished, long total, boolean isChunked);

        void onPause(int progress);

        void onFinish(String url, DownloadInfo cache);

        /** 与任务标记相同时才接收回调 */
        String getDownloadTag();
    }
}
