/*
 * Handles the reply that comes before a password change on ChangePassActivity. onStart sets
 * isRequesting and shows a loading dialog; onError clears the flag, toasts a network error and
 * hides the dialog. A reply with no error opens ResetPwdActivity in reset-password mode for the
 * phone given at construction, expecting a result with request code 1.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class ChangePassNavCallback extends ResponseCallback {
    final ChangePassActivity activity;
    /**
     * Phone supplied by the caller at construction, not read from the activity's views when the
     * reply arrives.
     */
    final String phone;

    ChangePassNavCallback(ChangePassActivity activity, String  phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object entity) {
        handleChangePassResult((DataBean) entity);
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
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
        DialogManager.getInstance().dismissLoading();
    }

    /**
     * Each branch dismisses the dialog itself, and isRequesting is cleared after either branch.
     */
    public void handleChangePassResult(DataBean obj){
        if(!obj.noError()){
            ToastUtil.showCenterText(obj.getMsg());
            DialogManager.getInstance().dismissLoading();
        }else{
            DialogManager.getInstance().dismissLoading();
            Intent intent = new Intent(activity, ResetPwdActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("action_type", "resetpwd");
            activity.startActivityForResult(intent, 1);
        }

        activity.isRequesting = false;
    }
}
