package com.app.wantoutiao.callback;

import com.a.a.t;
import com.a.a.y;

/**
 * 接口返回结果的处理
 */
public abstract class ResponseCallback<T> {

    private t.b_2<T> successListener;

    private t.a_2 errorListener;


    /**
     * Each callback gets its own listener pair. Success passes through the token check before
     * onSuccess, and errors reach onError unchanged.
     */
    public ResponseCallback() {
        this.successListener = new TokenCheckListener(this);
        this.errorListener = new ErrorForwardListener(this);
    }

    /**
     * No-op by default; override to react before the request runs.
     */
    public void onStart() {

    }

    public t.b_2<T> getSucesListener() {
        return successListener;
    }

    public t.a_2 getErrorListener() {
        return errorListener;
    }

    public abstract void onSuccess(T response);

    public abstract void onError(y error);


}
