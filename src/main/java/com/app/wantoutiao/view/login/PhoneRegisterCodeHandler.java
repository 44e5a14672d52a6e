/*
 * Redraws the resend view of PhoneResgiterCodeActivity from the activity's static countdownSeconds
 * field whenever a message arrives; it only reads the counter and never changes it.
 */
package com.app.wantoutiao.view.login;

import android.os.Handler;
import android.os.Message;

// Shows the remaining countdown on the resend view, or re-enables it once the countdown ends.
class PhoneRegisterCodeHandler extends Handler {
    final PhoneResgiterCodeActivity activity;

    PhoneRegisterCodeHandler(PhoneResgiterCodeActivity phoneresgistercodeactivity) {
        super();
        this.activity = phoneresgistercodeactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // The message content is ignored. With countdownSeconds at 45 the view reads "45s"; at 0
        // or below it shows the resend text and becomes clickable again.
        if (PhoneResgiterCodeActivity.countdownSeconds <= 0 && activity.countdownView != null) {
            activity.countdownView.setText("重新发送");
            activity.countdownView.setClickable(true);
        } else if (activity.countdownView != null) {
            activity.countdownView.setText((new StringBuilder()).append(PhoneResgiterCodeActivity.countdownSeconds).append("s").toString());
        }
    }
}
