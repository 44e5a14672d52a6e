/*
 * Adapts Volley's error listener to ResponseCallback by passing each VolleyError straight to
 * callback.onError. Each ResponseCallback creates one of these in its constructor.
 */
package com.app.wantoutiao.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorForwardListener implements Response.ErrorListener {


    final ResponseCallback callback;

    ErrorForwardListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error);
    }
}
