/*
 * Relays the result of a comment-delete request to an optional CommentCallback. It calls
 * commentStart when the request starts and commentFail with the Volley error on a network failure.
 * A parsed reply leads to commentSuccess(null) or commentFail(null), depending on noError. A null
 * callback makes every step silent.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.CommentCallback;
import com.app.wantoutiao.callback.ResponseCallback;

class DeleteCallback extends ResponseCallback {
    final CommentManager manager;
    final CommentCallback callback;

    DeleteCallback(CommentManager commentManager, CommentCallback commentCallback) {
        this.manager = commentManager;
        this.callback = commentCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.callback != null) {
            this.callback.commentStart();
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        if (this.callback != null) {
            this.callback.commentFail(error);
        }
    }

    @Override
    public void onSuccess(Object o) {
        handleResult((DataBean) o);
    }

    /**
     * Both outcomes pass null, so callers get no comment on success and no error object when the
     * server rejects the delete.
     */
    public void handleResult(DataBean baseBean) {
        if (baseBean.noError()) {
            if (this.callback != null) {
                this.callback.commentSuccess(null);
            }
        } else if (this.callback != null) {
            this.callback.commentFail(null);
        }
    }
}
