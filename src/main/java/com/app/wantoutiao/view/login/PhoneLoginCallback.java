/*
 * Handles the server reply to a phone login on PhoneLoginActivity. onStart sets the activity's
 * loading flag and shows a dialog, onError clears both and shows the network error text, and
 * onSuccess passes the reply to handleLoginResult. A reply without error that carries user data
 * has that user set and saved through UserInforManager before a task refresh starts.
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

class PhoneLoginCallback extends ResponseCallback {
    final PhoneLoginActivity activity;

    PhoneLoginCallback(PhoneLoginActivity phoneloginactivity) {
        super();
        this.activity = phoneloginactivity;
    }

    @Override
    public void onSuccess(Object obj) {
        // Raw cast; handleLoginResult then reads the payload as UserInfor.
        DataBean databean = (DataBean) obj;
        handleLoginResult(databean);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loading = true;
        DialogManager.getInstance().showLoading(activity, "正在登录");
    }

    @Override
    public void onError(VolleyError apierror) {
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
        activity.loading = false;
        DialogManager.getInstance().dismissLoading();
    }


    public void handleLoginResult(DataBean<UserInfor> dataBean) {
        if (!dataBean.noError()) {
            DialogManager.getInstance().dismissLoading();
            ToastUtil.showCenterText(dataBean.getMsg());
            activity.loading = false;
        } else {
            UserInfor userInfor = dataBean.getData();
            // A reply that reports no error but carries no user data is treated as a failed login
            // and shows a fixed message.
            if (userInfor == null) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showCenterText("登录失败,请稍后再试");
            } else {
                // The user is set and then saved before refreshTask is called with true on this
                // login path; the dialog is not dismissed here.
                UserInforManager.getInstance().setUserInfor(userInfor);
                UserInforManager.getInstance().saveUserInfor(userInfor);
                UserInforManager.getInstance().refreshTask(activity, true);
                activity.loading = false;

            }
        }
    }
}
