package com.app.net;

import com.app.net.task.DownloadTask;

/**
 * 一次下载：请求（DownloadInfo.getInstance().setTask(task).build()，交给ImageConfigBuilder.enqueue）
 * 和结果（错误码、提示、状态、文件）。
 * Status: 1 finished, 11 paused, 0 failed. Code (failures only): 2 network lost, 3 protocol or
 * HTTP error, 5 bad address, 6 host unreachable, 7 connect timeout, 8 read timeout, 9 connection
 * broken.
 */
public class DownloadInfo {

    DownloadTask task;
    int code;
    String message;
    String errorDetail;
    int statusCode;
    String filePath;

    public static DownloadInfo getInstance() {
        return new DownloadInfo();
    }

    public DownloadInfo setTask(DownloadTask task) {
        this.task = task;
        return this;
    }

    public DownloadInfo build() {
        return this;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getStatus() {
        return statusCode;
    }

    public String getFilePath() {
        return filePath;
    }
}
