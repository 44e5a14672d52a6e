/*
 * Drives the comment-publish request for CommentManager. onStart shows a loading dialog,
 * re-enables drafts, records lastCommentTime and notifies the caller. onError closes the loading
 * dialog, shows a network-error toast and reports the error. A parsed reply closes the loading
 * dialog and either passes the CommentResult to CommentManager.handleResult or shows the server's
 * message.
 */
package com.app.wantoutiao.share;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentResult;
import com.app.wantoutiao.callback.ResponseCallback;

class PublishCallback extends ResponseCallback {
    final CommentManager manager;

    PublishCallback(CommentManager commentManager) {
        this.manager = commentManager;
    }

    @Override
    public void onSuccess(Object o) {
        handleResult((DataBean) o);
    }

    @Override
    public void onStart() {
        this.manager.draftEnabled = true;
        DialogManager.getInstance().showLoading(this.manager.activity, "正在发表中...");
        // Recorded at request start, so the 60-second repeat window in submit counts from sending,
        // even if the request later fails.
        CommentManager.lastCommentTime = System.currentTimeMillis();
        if (this.manager.callback != null) {
            this.manager.callback.commentStart();
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        DialogManager.getInstance().dismissLoading();
        ToastUtil.showText(AppApplication.getInstance().getString(R.string.neterror));
        if (this.manager.callback != null) {
            this.manager.callback.commentFail(error);
        }
    }

    public void handleResult(DataBean<CommentResult> baseBean) {
        DialogManager.getInstance().dismissLoading();
        if (baseBean.noError()) {
            // The callback is read from the manager when the reply arrives, so it is whatever the
            // most recent show or showDeleteConfirm stored.
            this.manager.handleResult(baseBean.getData(), this.manager.callback);
        } else {
            ToastUtil.showCenterText(baseBean.getMsg());
        }
    }
}
