/*
 * Handles the server reply to a PhoneRegisterOptionActivity submission. onStart sets the loading
 * flag and shows a dialog, onError clears it with a network error toast, and
 * handleRegisterOptionResult stores the returned user. Unlike the login callbacks, it also sets a
 * pending hongbao flag and calls refreshTask with false.
 */
package com.app.wantoutiao.view.login;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.callback.ResponseCallback;
import com.android.volley.VolleyError;

class PhoneRegisterOptionCallback extends ResponseCallback {
    final PhoneRegisterOptionActivity activity;

    PhoneRegisterOptionCallback(PhoneRegisterOptionActivity phoneregisteroptionactivity) {
        super();
        this.activity = phoneregisteroptionactivity;
    }

    @Override
    public void onSuccess(Object obj) {
        DataBean databean = (DataBean) obj;
        handleRegisterOptionResult(databean);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loading = true;
        DialogManager.getInstance().showLoading(activity, "正在提交");
    }

    @Override
    public void onError(VolleyError apierror) {
        activity.loading = false;
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
        DialogManager.getInstance().dismissLoading();
    }

    /**
     * The dialog is dismissed on both failure paths; the success path does not dismiss it here.
     */
    public void handleRegisterOptionResult(DataBean<UserInfor> dataBean) {
        if (!dataBean.noError()) {
            DialogManager.getInstance().dismissLoading();
            ToastUtil.showCenterText(dataBean.getMsg());
        } else {
            UserInfor userInfor = dataBean.getData();
            // A reply with no error but no user data is reported as a failed registration.
            if (userInfor == null) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showCenterText("注册失败,请稍后再试");
            } else {
                UserInforManager.getInstance().setUserInfor(userInfor);
                UserInforManager.getInstance().saveUserInfor(userInfor);
                // Set after the user is saved and before the task refresh starts.
                UserInforManager.getInstance().setPendingHongbao(true);
                UserInforManager.getInstance().refreshTask(activity, false);
            }
        }
        // Runs after every branch, including the missing-user case.
        activity.loading = false;
    }
}
