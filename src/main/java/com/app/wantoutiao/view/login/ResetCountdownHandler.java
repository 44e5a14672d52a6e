/*
 * Receives each countdown tick, ignoring the message content, and updates ResetPwdActivity's
 * countdown view. At zero or below, the view becomes clickable and shows a resend label; otherwise
 * it shows the seconds left, so 42 gives "42s".
 */
package com.app.wantoutiao.view.login;

import android.os.Handler;
import android.os.Message;

class ResetCountdownHandler extends Handler {
    final ResetPwdActivity activity;

    ResetCountdownHandler(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (ResetPwdActivity.countdownSeconds <= 0 && activity.countdownView != null) {
            activity.countdownView.setClickable(true);
            activity.countdownView.setText("重新发送");
        } else if (activity.countdownView != null) {
            activity.countdownView.setText(ResetPwdActivity.countdownSeconds + "s");
        }
    }
}
