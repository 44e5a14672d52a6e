/*
 * Counts timer ticks on the timer's background thread. Once countdownSeconds reaches
 * readRewardSeconds, it marks the reading time as elapsed for a logged-in user and posts message 3
 * to messageHandler. It then cancels the timer so counting stops.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.manager.UserInforManager;

import java.util.TimerTask;

class NewsDetailActivity$5 extends TimerTask {
    final NewsDetailActivity this$0;

    NewsDetailActivity$5(NewsDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        NewsDetailActivity newsDetailActivity = this.this$0;
        newsDetailActivity.countdownSeconds = newsDetailActivity.countdownSeconds + 1;
        if (this.this$0.countdownSeconds >= this.this$0.readRewardSeconds) {
            if (UserInforManager.getInstance().hasTask()) {
                this.this$0.readTimeElapsed = true;
                this.this$0.messageHandler.sendEmptyMessage(3);
            }
            // The timer is cancelled and cleared whether or not a user is logged in. For example,
            // with readRewardSeconds 10, the tenth tick ends the timer even for a logged-out
            // reader.
            if (this.this$0.rewardTimer != null) {
                this.this$0.rewardTimer.cancel();
                this.this$0.rewardTimer = null;
            }
        }
    }
}
