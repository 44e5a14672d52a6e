/*
 * Handles the server reply for binding a mobile number from ResetPwdActivity, moving the
 * activity's isRequesting flag and a shared loading dialog through onStart, onError and onSuccess.
 * onStart sets the flag and shows the dialog. onError clears the flag, shows a network-error toast
 * and hides the dialog. onSuccess casts the reply to DataBean and, when it reports no error,
 * stores the activity's phone in the cached user info.
 */
package com.app.wantoutiao.view.login;

import android.app.Activity;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class BindMobileCallback extends ResponseCallback {
    /**
     * Activity whose isRequesting flag, phone field and result code this callback updates.
     */
    final ResetPwdActivity activity;

    BindMobileCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object entity) {
        handleBindMobileResult((DataBean) entity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks a request in flight; onError and the no-error branch of the result handler clear
        // it again.
        activity.isRequesting = true;
        DialogManager.getInstance().showLoading(activity, "正在提交");
    }

    @Override
    public void onError(com.android.volley.VolleyError apiError) {
        activity.isRequesting = false;

        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
        DialogManager.getInstance().dismissLoading();
    }

    /**
     * Only a clean reply that also carries a non-null task bean marks the task as bound with "1",
     * saves it, returns RESULT_OK and closes the screen.
     */
    public void handleBindMobileResult(DataBean<GetTaskBean> obj){
        if(!obj.noError()){
            ToastUtil.showCenterText(obj.getMsg());
            DialogManager.getInstance().dismissLoading();
        }else{
            DialogManager.getInstance().dismissLoading();
            // The mobile is written and saved before the data check, so the new number is kept
            // even when no task bean comes back.
            UserInforManager.getInstance().getUserInfor().setMobile(activity.phone);
            UserInforManager.getInstance().saveUserInfor(UserInforManager.getInstance().getUserInfor());

            GetTaskBean task = obj.getData();
            if(task!=null){
                UserInforManager.getInstance().getUserInfor().getTask().setMobileBind("1");
                UserInforManager.getInstance().saveTask(UserInforManager.getInstance().getUserInfor().getTask());

                // setResult must come before the screen closes for the caller to receive
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.onBackPressed();
            }

            activity.isRequesting = false;
        }
    }
}
