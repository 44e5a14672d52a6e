package com.app.wantoutiao.callback;

import com.a.a.t;
import com.a.a.y;

/**
 * Passes request errors straight to the owning callback's onError.
 */
class ErrorForwardListener implements t.a_2 {


    final ResponseCallback callback;

    ErrorForwardListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(y error) {
        callback.onError(error);
    }
}
