/*
 * Reads the same task-check reply as ShareTaskCallback but shows nothing itself. It refreshes
 * tasks through UserInforManager only when the reply has no error and marks the "分享文章" task as
 * earned; null data and unearned tasks end quietly.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.UserInforManager;

/***
 * <p>
 * 分享文章后检查任务,不提示分享成功
 * @see ShareTaskCallback
 * </p>
 */
class ShareTaskSilentCallback extends ResponseCallback {

    final ShareHelper shareHelper;

    ShareTaskSilentCallback(ShareHelper shareHelper) {
        super();
        this.shareHelper = shareHelper;
    }

    @Override
    public void onSuccess(Object data) {
        handleTaskResult((DataBean<GetTaskBean>) data);
    }

    /**
     * The body is empty, so a failed request leaves the screen unchanged.
     */
    @Override
    public void onError(com.android.volley.VolleyError error) {
    }

    public void handleTaskResult(DataBean<GetTaskBean> dataBean) {
        if (dataBean.noError()) {
            if (dataBean.getData() != null && dataBean.getData().getIsGetTask("分享文章")) {
                UserInforManager.getInstance().refreshTask(shareHelper.activity, false);
            }
        }
    }
}
