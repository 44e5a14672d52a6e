/*
 * Each run decrements ResetPwdActivity's static countdownSeconds and posts message 0 to the
 * activity's handler if it exists. It cancels itself once the count is zero or below.
 */
package com.app.wantoutiao.view.login;

import java.util.TimerTask;

class ResetCountdownTask extends TimerTask {
    final ResetPwdActivity activity;

    ResetCountdownTask(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ResetPwdActivity.countdownSeconds--;
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(0);
        }

        if (ResetPwdActivity.countdownSeconds <= 0){
            cancel();
        }
    }
}
