/*
 * Handles the reply to submitting a new password on ResetPwdActivity. onStart sets isRequesting
 * and shows a submitting dialog; onError clears the flag, toasts a network error and hides the
 * dialog. A clean reply confirms the reset, returns RESULT_OK and closes the screen. The caller's
 * action type decides whether the cached password is updated.
 */
package com.app.wantoutiao.view.login;

import android.app.Activity;
import android.text.TextUtils;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class ResetPwdCallback extends ResponseCallback {
    final ResetPwdActivity activity;

    ResetPwdCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object entity) {
        handleResetPwdResult((DataBean) entity);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.isRequesting = true;
        DialogManager.getInstance().showLoading(activity, "正在提交");
    }

    @Override
    public void onError(com.android.volley.VolleyError apiError) {
        activity.isRequesting = false;
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
        DialogManager.getInstance().dismissLoading();
    }

    public void handleResetPwdResult(DataBean obj){
        if(!obj.noError()){
            ToastUtil.showCenterText(obj.getMsg());
            DialogManager.getInstance().dismissLoading();
        }else{
            //更新密码本地
            String actionType = activity.intent.getStringExtra("action_type");
            if(TextUtils.equals(actionType, "resetpwd")){
                UserInforManager.getInstance().getUserInfor().setPassword(activity.password);
                UserInforManager.getInstance().saveUserInfor(UserInforManager.getInstance().getUserInfor());
            }

            ToastUtil.showCenterText("重置密码成功");
            DialogManager.getInstance().dismissLoading();
            activity.setResult(Activity.RESULT_OK);
            activity.onBackPressed();
        }

        // Cleared after either branch.
        activity.isRequesting = false;
    }
}
