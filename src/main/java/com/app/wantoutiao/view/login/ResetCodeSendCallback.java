/*
 * Handles the reply to sending a reset code from ResetPwdActivity. onStart sets the static
 * codeSent flag and shows a sending dialog; onError shows a failure prompt, hides the phone view
 * and toasts a network error. On any reply, the shared countdown task is first scheduled to run
 * every second after a one-second delay. An error reply then cancels it and offers a resend, while
 * a clean reply confirms the code was sent.
 */
package com.app.wantoutiao.view.login;

import android.view.View;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class ResetCodeSendCallback extends ResponseCallback {
    final ResetPwdActivity activity;

    ResetCodeSendCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object entity) {
        handleResetCodeSendResult((DataBean) entity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // codeSent is static, so it is shared by every instance of the activity.
        ResetPwdActivity.codeSent = true;
        DialogManager.getInstance().showLoading(activity, "正在发送");
    }

    @Override
    public void onError(com.android.volley.VolleyError apiError) {
        activity.promptView.setText("发送失败");
        activity.phoneNumberView.setVisibility(View.GONE);

        DialogManager.getInstance().dismissLoading();
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
    }

    public void handleResetCodeSendResult(DataBean obj){
        //倒计时任务
        activity.timer.schedule(ResetPwdActivity.countdownTask, 1000L, 1000L);

        if(!obj.noError()){
            if(activity.promptView!=null){
                activity.promptView.setText(obj.getMsg());
            }

            if(ResetPwdActivity.countdownTask!=null){
                ResetPwdActivity.countdownTask.cancel();
            }

            if(activity.countdownView!=null){
                activity.countdownView.setText("重新发送");
            }

            // Zeroing the shared count keeps it in line with the cancelled countdown task.
            ResetPwdActivity.countdownSeconds=0;
        }else{
            activity.promptView.setText("我们已经发送了验证码到您的手机");
            activity.phoneNumberView.setVisibility(View.VISIBLE);
        }


        DialogManager.getInstance().dismissLoading();

    }
}
