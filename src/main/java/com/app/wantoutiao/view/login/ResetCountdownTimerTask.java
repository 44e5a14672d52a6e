/*
 * Every tick lowers the static ResetPwdActivity.countdownSeconds by one and sends message 0 to the
 * activity's handler when set. The task stops itself at zero or less.
 */
package com.app.wantoutiao.view.login;

import java.util.TimerTask;

class ResetCountdownTimerTask extends TimerTask {
    final ResetPwdActivity activity;

    ResetCountdownTimerTask(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ResetPwdActivity.countdownSeconds--;
        if(activity.handler!=null){
            activity.handler.sendEmptyMessage(0);
        }

        if(ResetPwdActivity.countdownSeconds<=0){
            cancel();
        }
    }
}
