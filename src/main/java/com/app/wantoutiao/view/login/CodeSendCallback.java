/*
 * Handles the reply to sending a verification code from PhoneResgiterCodeActivity. onStart sets
 * the static codeSent flag and shows a sending dialog. onError shows a failure prompt, hides the
 * phone number view and toasts a network error. An error reply stops the shared countdown and
 * offers a resend. A clean reply confirms that the code was sent and shows the number.
 */
package com.app.wantoutiao.view.login;

import android.view.View;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class CodeSendCallback extends ResponseCallback {
    final PhoneResgiterCodeActivity activity;

    CodeSendCallback(PhoneResgiterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object entity) {
        handleSendCodeResult((DataBean) entity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // codeSent is static, so it is shared by every instance of the activity.
        PhoneResgiterCodeActivity.codeSent = true;
        DialogManager.getInstance().showLoading(activity, "正在发送");
    }

    @Override
    public void onError(com.android.volley.VolleyError apiError) {
        activity.promptView.setText("发送失败");
        activity.phoneNumberView.setVisibility(View.GONE);

        DialogManager.getInstance().dismissLoading();
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
    }

    public void handleSendCodeResult(DataBean obj){
        // The server message replaces the prompt, and each view is null-checked before use.
        if(!obj.noError()){
            if(activity.promptView!=null){
                activity.promptView.setText(obj.getMsg());
            }

            if(PhoneResgiterCodeActivity.countdownTask!=null){
                PhoneResgiterCodeActivity.countdownTask.cancel();
            }

            if(activity.countdownView!=null){
                activity.countdownView.setText("重新发送");
            }

            // Zeroing the shared count keeps it in line with the cancelled countdown task.
            PhoneResgiterCodeActivity.countdownSeconds=0;
        }else{
            activity.promptView.setText("我们已经发送了验证码到您的手机");
            activity.phoneNumberView.setVisibility(View.VISIBLE);
        }


        // Reached after either branch, so the dialog closes once per reply.
        DialogManager.getInstance().dismissLoading();

    }
}
