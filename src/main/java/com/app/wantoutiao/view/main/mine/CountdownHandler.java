/*
 * Drives the chest countdown held on MineFragment, one step for each message. At zero it turns the
 * countdown state on, cancels and clears the fragment's timer, and reloads the chest with type
 * "1". Above zero it counts down one second and shows the rest. A value of -1 does nothing.
 */
package com.app.wantoutiao.view.main.mine;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final MineFragment owner;

    CountdownHandler(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.countdown == 0) {
            owner.setCountdownState(true);
            if (owner.countdownTimer != null) {
                owner.countdownTimer.cancel();
                owner.countdownTimer = null;
            }
            owner.loadTreasureBox("1");
        } else if (owner.countdown > 0) {
            owner.countdown--;
            if (owner.countdownText != null) {
                // For example, 3726 becomes 3725 after the decrement and is shown as 1小时2分5秒.
                int hours = owner.countdown / 3600;
                int minutes = (owner.countdown % 3600) / 60;
                int seconds = (owner.countdown % 3600) % 60;
                owner.countdownText.setText(hours + "小时" + minutes + "分" + seconds + "秒");
            }
        }
    }
}
