package com.app.net.interceptor;

import com.app.net.DownloadInfo;

/**
 * 成功结果交给回调之前的拦截处理
 */
public interface ResultInterceptor {

    DownloadInfo intercept(DownloadInfo info) throws Exception;
}
