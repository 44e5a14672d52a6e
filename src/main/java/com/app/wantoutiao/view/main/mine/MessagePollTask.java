/*
 * Timer task that sends empty message 0 to the fragment's handler, if present, each time it fires.
 */
package com.app.wantoutiao.view.main.mine;

import java.util.TimerTask;

class MessagePollTask extends TimerTask {
    final MineFragment fragment;

    MessagePollTask(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.handler != null) {
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
