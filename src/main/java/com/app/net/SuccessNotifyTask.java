/*
 * Runnable that reports a successful download; it mirrors the failure task but uses action type 2
 * and also gives the dispatcher the request's result converter before calling notifySuccess.
 */
package com.app.net;

import com.app.net.callback.DownloadTask;
import com.app.net.dispatch.ResultDispatcher;

/**
 * 任务成功通知任务
 *
 */
class SuccessNotifyTask implements Runnable {

    final ImageConfigBuilder request;
    final DownloadInfo      result;
    final DownloadTask   successCallback;

    SuccessNotifyTask(ImageConfigBuilder request, DownloadInfo result, DownloadTask successCallback) {
        this.request = request;
        this.result = result;
        this.successCallback = successCallback;
    }

    @Override
    public void run() {
        // The converter and target are read from the request only when the task runs.
        ResultDispatcher.create()
                .result(result)
                .successCallback(successCallback)
                .actionType(2)
                .converter(request.getResultConverter())
                .target(request.getCallbackTarget())
                .build()
                .notifySuccess();
    }
}
