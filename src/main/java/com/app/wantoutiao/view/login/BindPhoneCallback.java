/*
 * Handles the reply that checks a phone number on BindPhoneActivity. onStart flags the request and
 * shows a loading dialog; onError clears the flag, hides the dialog and shows a network-error
 * toast. A reply without error opens ResetPwdActivity in bind-phone mode for the entered number,
 * waiting for a result with request code 1.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class BindPhoneCallback extends ResponseCallback {
    final BindPhoneActivity activity;

    BindPhoneCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object entity) {
        handleBindPhoneResult((DataBean) entity);
    }

    @Override
    public void onStart() {
        super.onStart();

        activity.isRequesting = true;
        DialogManager.getInstance().showLoading(activity, "正在跳转");
    }

    @Override
    public void onError(com.android.volley.VolleyError apiError) {
        activity.isRequesting = false;

        DialogManager.getInstance().dismissLoading();
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
    }

    /**
     * The dialog is dismissed before the branch, so both outcomes leave it closed, and
     * isRequesting is cleared after either one.
     */
    public void handleBindPhoneResult(DataBean obj){
        DialogManager.getInstance().dismissLoading();
        if(!obj.noError()){
            ToastUtil.showCenterText(obj.getMsg());
        }else{
            Intent intent = new Intent(activity, ResetPwdActivity.class);
            // ResetPwdActivity receives the number under "phone" and the mode under "action_type".
            intent.putExtra("phone", activity.phoneNumber);
            intent.putExtra("action_type", "bindphone");
            activity.startActivityForResult(intent, 1);

        }

        activity.isRequesting = false;
    }
}
