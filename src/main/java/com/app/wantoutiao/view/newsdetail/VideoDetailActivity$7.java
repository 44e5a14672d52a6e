/*
 * Handler for the video page. Message 0 requests the reading reward unless rewardStarted is
 * already set, and any other message is ignored.
 */
package com.app.wantoutiao.view.newsdetail;

import android.os.Handler;
import android.os.Message;

class VideoDetailActivity$7 extends Handler {
    final VideoDetailActivity this$0;

    VideoDetailActivity$7(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (!this.this$0.rewardStarted) {
                    this.this$0.requestReadReward();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
