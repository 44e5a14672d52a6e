/*
 * Default result interceptor that hands back each download result unchanged, as the same instance.
 */
package com.app.net;

import com.app.net.interceptor.ResultInterceptor;

/**
 * 全透明过滤器，啥也不做。
 *
 */
final class PassThroughInterceptor implements ResultInterceptor {
    @Override
    public DownloadInfo intercept(DownloadInfo info) throws Exception {
        return info;
    }
}
