/*
 * Handles the reply for a phone-change request on ChangePhoneActivity. onStart sets isRequesting
 * and shows a submitting dialog; onError clears the flag, hides the dialog and toasts a network
 * error. A reply with no error opens PhoneResgiterCodeActivity in change mode with both numbers,
 * so the code can be checked there, using request code 1.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class ChangePhoneCallback extends ResponseCallback {
    final ChangePhoneActivity activity;

    ChangePhoneCallback(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object entity) {
        handleChangePhoneResult((DataBean) entity);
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

        DialogManager.getInstance().dismissLoading();
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
    }

    /**
     * On error the dialog is hidden and the server message toasted; isRequesting is cleared after
     * either branch.
     */
    public void handleChangePhoneResult(DataBean obj){
        if(!obj.noError()){
            DialogManager.getInstance().dismissLoading();
            ToastUtil.showCenterText(obj.getMsg());
        }else{
            //跳转验证码验证页面
            Intent intent = new Intent(activity, PhoneResgiterCodeActivity.class);
            // Both numbers are read and trimmed from the input views when the reply arrives, so
            // what the fields hold then is what gets passed on.
            intent.putExtra("newphone", activity.newPhoneInput.getText().toString().trim());
            intent.putExtra("phone", activity.currentPhoneInput.getText().toString().trim());
            intent.putExtra("action_type", "change");
            DialogManager.getInstance().dismissLoading();

            activity.startActivityForResult(intent, 1);

        }

        activity.isRequesting = false;
    }
}
