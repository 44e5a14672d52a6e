/*
 * Drives the publish request's UI for CommentDialogManager. onStart shows a loading dialog,
 * records lastSubmitTime and notifies the manager's callback. When the request ends, the loading
 * dialog is dismissed. The parsed comment then goes to onPublishSuccess(), or the server message
 * is shown, or a network-error toast appears and the error is forwarded. The manager's activity
 * and callback are read at the moment each event runs.
 */
package com.app.wantoutiao.share;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.callback.ResponseCallback;
import com.android.volley.VolleyError;

/**
 * 发布评论
 */
class PublishDialogCallback extends ResponseCallback<DataBean<NormalComment>> {
    final CommentDialogManager commentManager;

    PublishDialogCallback(CommentDialogManager commentDialogManager) {
        this.commentManager = commentDialogManager;
    }

    public void onSuccess(DataBean<NormalComment> value) {
        handleResult(value);
    }

    public void onStart() {
        this.commentManager.draftEnabled = true;
        DialogManager.getInstance().showLoading(this.commentManager.activity, AppApplication.getInstance().getString(R.string.speak_submiting));
        // isEditExpired() measures from this time, so the one-minute duplicate window starts when
        // sending starts.
        CommentDialogManager.lastSubmitTime = System.currentTimeMillis();
        if (this.commentManager.callback != null) {
            this.commentManager.callback.onStart();
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogManager.getInstance().dismissLoading();
        ToastUtil.showText(AppApplication.getInstance().getString(R.string.neterror));
        if (this.commentManager.callback != null) {
            this.commentManager.callback.onError(error);
        }
    }

    public void handleResult(DataBean<NormalComment> data) {
        DialogManager.getInstance().dismissLoading();
        // An error-free response can still carry null data, which onPublishSuccess() treats as a
        // failure.
        if (data.noError()) {
            this.commentManager.onPublishSuccess(data.getData(), this.commentManager.callback);
        } else {
            ToastUtil.showCenterText(data.getMsg());
        }
    }
}
