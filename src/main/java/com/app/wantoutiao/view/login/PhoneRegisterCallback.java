/*
 * Handles the server reply to the phone registration request. onStart marks the activity as
 * loading and shows a dialog, and onError clears both with a network error toast. A reply without
 * error opens PhoneResgiterCodeActivity for the phone number with action type "register" and
 * request code 1.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.callback.ResponseCallback;
import com.android.volley.VolleyError;

class PhoneRegisterCallback extends ResponseCallback {
    final PhoneRegisterActivity activity;

    PhoneRegisterCallback(PhoneRegisterActivity phoneregisteractivity) {
        super();
        this.activity = phoneregisteractivity;
    }

    @Override
    public void onSuccess(Object obj) {
        DataBean dataBean = (DataBean) obj;
        handleRegisterResult(dataBean);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loading = true;
        DialogManager.getInstance().showLoading(activity, "正在跳转");
    }

    @Override
    public void onError(VolleyError apierror) {
        activity.loading = false;
        DialogManager.getInstance().dismissLoading();
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
    }

    public void handleRegisterResult(DataBean dataBean) {
        // An error reply shows the server's message and keeps the user on this screen.
        if (!dataBean.noError()) {
            DialogManager.getInstance().dismissLoading();
            ToastUtil.showCenterText(dataBean.getMsg());
        } else {
            Intent intent = new Intent(activity, PhoneResgiterCodeActivity.class);
            // The number is read from the activity's phone field when the reply arrives, not
            // captured when the request was made.
            intent.putExtra("phone", activity.phone);
            intent.putExtra("action_type", "register");
            DialogManager.getInstance().dismissLoading();
            activity.startActivityForResult(intent, 1);
        }
        // Reached on both branches, so the flag is cleared whatever the server answered.
        activity.loading = false;
    }
}
