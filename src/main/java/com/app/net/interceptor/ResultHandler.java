package com.app.net.interceptor;

import com.app.net.DownloadInfo;

/**
 * 失败结果的后处理（如填写错误提示）
 */
public interface ResultHandler {

    DownloadInfo handle(DownloadInfo info) throws Exception;
}
