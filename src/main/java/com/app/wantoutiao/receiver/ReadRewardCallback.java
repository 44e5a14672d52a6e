/*
 * Receives the response to NoticeReceiver.requestReadReward and copies the returned cash and gold
 * into the cached user's task. Errors are ignored, leaving both values unchanged.
 */
package com.app.wantoutiao.receiver;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.callback.ResponseCallback;

 class ReadRewardCallback extends ResponseCallback {
    final NoticeReceiver receiver;
    ReadRewardCallback(NoticeReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void onSuccess(Object result) {
        // The cast holds because the request was sent with ReadRewardTypeToken's
        // DataBean<GetTaskBean> type.
        handleTaskResult((DataBean< GetTaskBean>) result);
    }

    @Override
    public void onError(VolleyError error) {

    }

    public void handleTaskResult(DataBean<GetTaskBean> result){
        if (result.noErrorData()) {
            // hasTask is checked again when the response arrives, so a user without a task at that
            // point gets no update.
            if (UserInforManager.getInstance().hasTask()) {
                // Cash and gold are replaced only when getIsGetTask("") returns true; otherwise
                // both keep their previous values.
                if (result.getData().getIsGetTask("")) {
                    UserInforManager.getInstance().getUserInfor().getTask().setCash(result.getData().getCash());
                    UserInforManager.getInstance().getUserInfor().getTask().setGold(result.getData().getGold());
                }
            }
        }
    }
}
