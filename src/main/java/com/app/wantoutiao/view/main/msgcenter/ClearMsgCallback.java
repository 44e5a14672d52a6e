/*
 * Handles the response to the clear-messages request sent by UserMsgActivity. A loading dialog
 * opens when the request starts and closes on either outcome, and a successful result empties both
 * message tabs of the activity.
 */
package com.app.wantoutiao.view.main.msgcenter;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

/**
 * 清空消息回调
 */
class ClearMsgCallback extends ResponseCallback {
    final UserMsgActivity activity;
    ClearMsgCallback(UserMsgActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object successObject) {
        // The cast relies on the request being parsed with ClearMsgType, which yields a DataBean.
        DataBean dataBean = (DataBean) successObject;
        handleClearResult(dataBean);

    }

    @Override
    public void onStart() {
        super.onStart();
        DialogManager.getInstance().showLoading(activity);
    }

    @Override
    public void onError(VolleyError error) {
        DialogManager.getInstance().dismissLoading();
        ToastUtil.showCenterText("网络中断,请稍后再试");
    }

    public void handleClearResult( DataBean dataBean ) {
        DialogManager.getInstance().dismissLoading();
        // Only an error-free response clears the tabs, and the server's own message becomes the
        // toast; the loading dialog is already dismissed for both branches.
        if ( dataBean.noError() ) {
            ToastUtil.showCenterText(dataBean.getMsg());
            // 清空列表并显示空数据视图
            activity.noticeFragment.clearAndShowEmpty();
            activity.announceFragment.clearAndShowEmpty();
        } else {
            ToastUtil.showCenterText("操作失败");
        }
    }
}
