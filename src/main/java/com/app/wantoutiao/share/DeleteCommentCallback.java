/*
 * Adapts the delete response to a CommentCallback. Start and network errors are forwarded. A
 * response code of "0" is reported as success with a null comment; any other code is reported as
 * an error with a null VolleyError. When the listener is null, results are dropped.
 */
package com.app.wantoutiao.share;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.view.comment.CommentCallback;

class DeleteCommentCallback extends ResponseCallback<DataBean>{
    final CommentDialogManager manager;
    final CommentCallback callback;

    DeleteCommentCallback(CommentDialogManager commentDialogManager, CommentCallback callback) {
        this.manager = commentDialogManager;
        this.callback = callback;
    }

    public void onSuccess(DataBean value) {
        handleResult(value);
    }

    public void onStart() {
        super.onStart();
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    public void onError(VolleyError error) {
        if (this.callback != null) {
            this.callback.onError(error);
        }
    }

    /**
     * Receivers must accept null arguments from both branches.
     */
    public void handleResult(DataBean data) {
        if (TextUtils.equals(data.getCode(), "0")){
            if (this.callback != null) {
                this.callback.onSuccess((NormalComment) null);
            }

        } else {
            if (this.callback != null) {
                this.callback.onError((VolleyError) null);
            }
        }
    }
}
