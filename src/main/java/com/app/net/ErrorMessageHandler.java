/*
 * Sets a fixed error message on a download result according to its numeric code; Interceptors
 * installs it as the default result handler.
 */
package com.app.net;

import com.app.net.interceptor.ResultHandler;

/**
 * 错误结果消息自动处理
 *
 */
final class ErrorMessageHandler implements ResultHandler {
    @SuppressWarnings({"NullableProblems"})
    @Override
    public DownloadInfo handle(DownloadInfo info) throws Exception {
        // Codes 3, 5 and 6 add the error detail in square brackets, so code 5 with detail X gets
        // its message followed by [X]; codes such as 0, 1 or 4 keep whatever message was already
        // set.
        switch (info.getCode()) {
            case 2:
                info.setMessage("网络中断");
                break;
            case 3:
                info.setMessage("协议类型错误[" + info.getErrorDetail() + "]");
                break;
            case 5:
                info.setMessage("网络地址错误[" + info.getErrorDetail() + "]");
                break;
            case 6:
                info.setMessage("请检查网络连接是否正常[" + info.getErrorDetail() + "]");
                break;
            case 7:
                info.setMessage("连接超时");
                break;
            case 8:
                info.setMessage("读写超时");
                break;
            case 9:
                info.setMessage("连接中断");
                break;
            default:
                break;
        }
        // The same object is returned, changed in place.
        return info;
    }

}
