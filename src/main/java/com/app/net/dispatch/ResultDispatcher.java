package com.app.net.dispatch;

import android.os.Handler;

import com.app.net.DownloadInfo;
import com.app.net.callback.DownloadTask;
import com.app.net.callback.ErrorCallback;
import com.app.net.interceptor.ResultInterceptor;

/**
 * Hands one result to its callback: the error callback for action type 1, the success callback
 * (after the converter) for 2. A Handler target gets the call posted to its thread; any other
 * target means the calling thread.
 */
public class ResultDispatcher implements Runnable {

    private DownloadInfo result;
    private ErrorCallback errorCallback;
    private DownloadTask successCallback;
    private int actionType;
    private ResultInterceptor converter;
    private Object target;

    private ResultDispatcher() {
    }

    public static ResultDispatcher create() {
        return new ResultDispatcher();
    }

    public ResultDispatcher result(DownloadInfo result) {
        this.result = result;
        return this;
    }

    public ResultDispatcher errorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public ResultDispatcher successCallback(DownloadTask successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public ResultDispatcher actionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public ResultDispatcher converter(ResultInterceptor converter) {
        this.converter = converter;
        return this;
    }

    public ResultDispatcher target(Object target) {
        this.target = target;
        return this;
    }

    public ResultDispatcher build() {
        return this;
    }

    public void notifyFailure() {
        dispatch();
    }

    public void notifySuccess() {
        dispatch();
    }

    private void dispatch() {
        if (target instanceof Handler) {
            ((Handler) target).post(this);
        } else {
            run();
        }
    }

    @Override
    public void run() {
        if (actionType == 1) {
            if (errorCallback != null) {
                errorCallback.onError(result);
            }
        } else if (successCallback != null) {
            DownloadInfo converted = result;
            try {
                if (converter != null) {
                    converted = converter.intercept(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            successCallback.onSuccess(converted);
        }
    }
}
