/*
 * Each run decrements the static countdownSeconds of PhoneResgiterCodeActivity and posts message 0
 * to the activity's handler when one exists. It cancels itself once the count reaches zero or
 * below.
 */
package com.app.wantoutiao.view.login;

import java.util.TimerTask;

class CodeCountdownTask extends TimerTask {
    final PhoneResgiterCodeActivity activity;

    CodeCountdownTask(PhoneResgiterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhoneResgiterCodeActivity.countdownSeconds--;
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(0);
        }

        if (PhoneResgiterCodeActivity.countdownSeconds <= 0){
            cancel();
        }
    }
}
