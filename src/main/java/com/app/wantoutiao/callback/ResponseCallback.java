/*
 * Base for request results. Each instance builds its own Volley listeners that route back into its
 * abstract onSuccess and onError. Callers pass getSucesListener() and getErrorListener() to a
 * Volley request.
 */
package com.app.wantoutiao.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 接口返回结果的处理
 */
public abstract class ResponseCallback<T> {

    private Response.Listener<T> successListener;

    private Response.ErrorListener errorListener;


    public ResponseCallback() {
        // Success responses first pass through TokenCheckListener, which may clear the stored user
        // before onSuccess runs.
        this.successListener = new TokenCheckListener(this);
        this.errorListener = new ErrorForwardListener(this);
    }

    /**
     * Empty by default. Subclasses override it when they need a start hook.
     */
    public void onStart() {

    }

    public Response.Listener<T> getSucesListener() {
        return successListener;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    public abstract void onSuccess(T response);

    public abstract void onError(VolleyError error);


}
