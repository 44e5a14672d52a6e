/*
 * Handles the server reply to a phone login on PhoneLoginNewActivity, with the same loading-flag
 * and dialog handling as PhoneLoginCallback. On a reply without error that carries user data, it
 * sets and saves the user, announces the login with an ordered broadcast and refreshes tasks. It
 * then hides the soft keyboard and clears the loading flag.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.callback.ResponseCallback;
import com.android.volley.VolleyError;

class PhoneLoginNewCallback extends ResponseCallback {
    final PhoneLoginNewActivity activity;

    PhoneLoginNewCallback(PhoneLoginNewActivity phoneloginnewactivity) {
        super();
        this.activity = phoneloginnewactivity;
    }

    @Override
    public void onSuccess(Object obj) {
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
            // No error but no user data counts as a failed login and shows a fixed message.
            if (userInfor == null) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showCenterText("登录失败,请稍后再试");
            } else {
                UserInforManager.getInstance().setUserInfor(userInfor);
                UserInforManager.getInstance().saveUserInfor(userInfor);
                // Ordered broadcast with a null permission, so any receiver registered for this
                // action gets it, one receiver at a time in priority order.
                AppApplication.getInstance().sendOrderedBroadcast(new Intent("com.wantoutiao.USER_LOGIN_IN"), null);
                UserInforManager.getInstance().refreshTask(activity, true);
                try {
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the keyboard is
                    // hidden using the password field's window token.
                    InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
                    if (inputmethodmanager != null && inputmethodmanager.isActive()) {
                        inputmethodmanager.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                activity.loading = false;

            }
        }
    }
}
