/*
 * Wraps a server response as a status code, a message and a typed payload. Code "0" means success;
 * any other or missing code counts as failure. Generic error text fills in when the message is
 * empty.
 */
package com.app.wantoutiao.base.bean;

import android.text.TextUtils;

public class DataBean<T> {

    protected String code = "1";
    protected String msg;
    private T data;

    public boolean noError() {
        return "0".equals(code);
    }

    public boolean noErrorData() {
        return "0".equals(code) && data != null;
    }

    public String getCode() {
        return TextUtils.isEmpty(code) ? "1" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        if (TextUtils.isEmpty(msg)) {
            msg = getErrorMsg();
        }
        return msg;
    }

    /**
     * On success this returns the generic error text, not the stored message. Otherwise it returns
     * the stored message or the fallback.
     */
    public String getNnderstoodMsg(){
        return noError()?getErrorMsg():getMsg();
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static String getDefaultJson() {
        return "{'error':'1','msg':'数据返回空'}";
    }
    public static String getErrorMsg(){
        return "数据错误,请稍后再试";
    }
}
