/*
 * Holds the result interceptor and handler as public mutable statics, defaulting to pass-through
 * and error-message handling.
 */
package com.app.net;

import com.app.net.interceptor.ResultHandler;
import com.app.net.interceptor.ResultInterceptor;

/**
 * 拦截器管理
 *
 */
public class Interceptors {

    public static ResultInterceptor resultInterceptor = new PassThroughInterceptor();
    public static ResultHandler   resultHandler   = new ErrorMessageHandler();

}
