/*
 * Refreshes the current user's task data for MineFragment. It keeps pendingFlag true while the
 * request runs and reports through setLoadingState. An empty message is passed on start and on
 * success, and a text is passed on failure.
 */
package com.app.wantoutiao.view.main.mine;

import android.text.TextUtils;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.callback.ResponseCallback;
import com.android.volley.VolleyError;

class UserTaskCallback extends ResponseCallback {
    final MineFragment owner;

    UserTaskCallback(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        DataBean<UserTask> resInfo = (DataBean<UserTask>) result;
        handleUserTaskResult(resInfo);
    }

    @Override
    public void onStart() {
        owner.pendingFlag = true;
        owner.setLoadingState(owner.pendingFlag, "");
    }

    @Override
    public void onError(VolleyError error) {
        owner.pendingFlag = false;
        owner.setLoadingState(owner.pendingFlag, "刷新失败,请稍候再试");
        // Even after a failure, the fragment redraws user info from the data it already holds.
        owner.refreshUserInfo();
    }

    public void handleUserTaskResult(DataBean<UserTask> resInfo) {
        // The flag is cleared first, so every branch below reports that loading has stopped.
        owner.pendingFlag = false;
        if (resInfo.noErrorData()) {
            UserTask task = resInfo.getData();
            UserInfor mUser = UserInforManager.getInstance().getUserInfor();
            // When there is no current user with a uid, the task data is dropped and a failure
            // message is shown.
            if (mUser == null || TextUtils.isEmpty(mUser.getUid())) {
                owner.setLoadingState(owner.pendingFlag, "刷新失败,请稍候再试");
                return;
            }
            // The task is stored on the shared user object before the redraw, so refreshUserInfo
            // shows it.
            mUser.setTask(task);
            owner.refreshUserInfo();
            owner.setLoadingState(owner.pendingFlag, "");
        } else {
            // Error replies show the server's message.
            String msg = resInfo.getNnderstoodMsg();
            owner.setLoadingState(owner.pendingFlag, msg);
        }
    }
}
