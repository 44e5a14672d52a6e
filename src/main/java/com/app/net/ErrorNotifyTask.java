/*
 * Runnable that reports a failed download: when run, it builds a ResultDispatcher from the stored
 * result, the error callback and the request's callback target, using action type 1, and calls
 * notifyFailure.
 */
package com.app.net;

import com.app.net.callback.ErrorCallback;
import com.app.net.dispatch.ResultDispatcher;

/**
 * 任务失败通知任务
 *
 */
class ErrorNotifyTask implements Runnable {

    /**
     * Only its callback target is used, and it is read in run rather than in the constructor.
     */
    final ImageConfigBuilder request;
    final DownloadInfo      result;
    final ErrorCallback     errorCallback;

    ErrorNotifyTask(ImageConfigBuilder request, DownloadInfo result, ErrorCallback errorCallback) {
        this.request = request;
        this.result = result;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        ResultDispatcher.create()
                .result(result)
                .errorCallback(errorCallback)
                .actionType(1)
                .target(request.getCallbackTarget())
                .build()
                .notifyFailure();
    }
}
