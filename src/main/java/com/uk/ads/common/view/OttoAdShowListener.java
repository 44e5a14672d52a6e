/*
 * Reports a show outcome: a result of type T, or an int code and a message.
 */
package com.uk.ads.common.view;

public interface OttoAdShowListener<T> {
    void onAdShowSuccess(T result);
    void onAdShowFailed(int code, String message);
}
