/*
 * Handles the reply to a share-task query. When the reply is error-free and reports the "分享文章"
 * task as obtained, it asks UserInforManager to refresh tasks for the helper's activity; network
 * errors are ignored.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.UserInforManager;

/**
 * 分享获取任务
 */
class GetTaskCallback extends ResponseCallback {

    final ShareHelper host;

    GetTaskCallback(ShareHelper shareHelper) {
        this.host = shareHelper;
    }

    @Override
    public void onSuccess(Object dataBean) {
        checkTaskCompleted((DataBean) dataBean);
    }

    @Override
    public void onError(com.android.volley.VolleyError apiError) {

    }

    public void checkTaskCompleted(DataBean<GetTaskBean> dataInfor) {
        // Any one of the three failed checks ends the callback without a refresh.
        if (!dataInfor.noError() || dataInfor.getData() == null || !dataInfor.getData().getIsGetTask("分享文章"))
            return;
        UserInforManager.getInstance().refreshTask(host.activity, false);
    }
}
