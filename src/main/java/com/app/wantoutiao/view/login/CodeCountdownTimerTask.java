/*
 * Each timer tick lowers PhoneResgiterCodeActivity's static countdownSeconds by one and sends
 * message 0 to the activity's handler if it is set. Once the count is zero or less, the task
 * cancels itself.
 */
package com.app.wantoutiao.view.login;

import java.util.TimerTask;

class CodeCountdownTimerTask extends TimerTask {
    final PhoneResgiterCodeActivity activity;

    CodeCountdownTimerTask(PhoneResgiterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhoneResgiterCodeActivity.countdownSeconds--;
        if(activity.handler!=null){
            activity.handler.sendEmptyMessage(0);
        }

        if(PhoneResgiterCodeActivity.countdownSeconds<=0){
            cancel();
        }
    }
}
