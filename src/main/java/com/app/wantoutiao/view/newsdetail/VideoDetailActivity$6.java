/*
 * Counts timer ticks on the timer thread. Once readSeconds reaches rewardTime, it posts message 0
 * to the activity's handler for a logged-in user and cancels the timer either way, so it never
 * fires again.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.manager.UserInforManager;

import java.util.TimerTask;

class VideoDetailActivity$6 extends TimerTask {
    final VideoDetailActivity this$0;

    VideoDetailActivity$6(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.readSeconds = this.this$0.readSeconds + 1;
        if (this.this$0.readSeconds >= this.this$0.rewardTime) {
            if (UserInforManager.getInstance().hasTask()) {
                // The reward request runs through the handler rather than on the timer thread.
                this.this$0.handler.sendEmptyMessage(0);
            }
            if (this.this$0.rewardTimer != null) {
                this.this$0.rewardTimer.cancel();
                this.this$0.rewardTimer = null;
            }
        }
    }
}
