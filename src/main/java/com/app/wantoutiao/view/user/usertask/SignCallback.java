package com.app.wantoutiao.view.user.usertask;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.SignHongBaoBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.UserInforManager;

/**
 * On success marks the user signed, offers the sign bonus and reloads the tasks and the gold.
 */
class SignCallback extends ResponseCallback {
    final TaskActivity activity;

    SignCallback(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleSignResult((DataBean<SignHongBaoBean>) t);
    }

    @Override
    public void onError(VolleyError error) {
        ToastUtil.showText("签到失败,请重试");
    }

    public void handleSignResult(DataBean<SignHongBaoBean> data) {
        if (data.noErrorData()) {
            ToastUtil.showCenterText("签到成功");
            UserInforManager.getInstance().getUserInfor().getTask().setSignIn("1/1");
            activity.showBonusDialog(data.getData().getBonusInfo());
            activity.loadTasks();
            UserInforManager.getInstance().refreshTask(activity, false);
        } else {
            ToastUtil.showCenterText(data.getMsg());
        }
    }
}
