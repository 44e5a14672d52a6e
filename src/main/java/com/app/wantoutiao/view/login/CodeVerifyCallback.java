/*
 * Handles the reply to verifying the entered code on PhoneResgiterCodeActivity. onStart sets
 * isRequesting and shows a loading dialog; onError clears the flag, toasts a network error and
 * hides the dialog.
 */
package com.app.wantoutiao.view.login;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class CodeVerifyCallback extends ResponseCallback {
    final PhoneResgiterCodeActivity activity;

    CodeVerifyCallback(PhoneResgiterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object entity) {
        handleVerifyCodeResult((DataBean) entity);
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
     * A clean reply goes to the activity's handleResult together with its actionType, and this
     * branch does not dismiss the dialog. An error reply closes the dialog here and toasts the
     * server message.
     */
    public void handleVerifyCodeResult(DataBean obj){
        if(obj.noError()){
            activity.handleResult(obj, activity.actionType);
        }else{
            DialogManager.getInstance().dismissLoading();
            ToastUtil.showCenterText(obj.getMsg());
        }

        // Cleared after either branch, only once handleResult has returned.
        activity.isRequesting = false;
    }
}
