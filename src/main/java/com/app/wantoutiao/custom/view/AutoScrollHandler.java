/*
 * Drives the carousel's timed advance: message 0 moves the pager forward one page and, while the
 * pager's autoScroll flag is set, queues the next message 3000 ms later. A single message
 * therefore keeps a repeating chain alive.
 */
package com.app.wantoutiao.custom.view;

import android.os.Handler;
import android.os.Message;

/**
 * 轮播图自动滚动播放
 */
class AutoScrollHandler extends Handler {
    final AutoScrollViewPager pager;

    AutoScrollHandler(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Clearing autoScroll ends the chain here, because the message is consumed without
                // posting the next one.
                if (pager.autoScroll) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    pager.scrollHandler.sendEmptyMessageDelayed(0, 3000);
                }
                break;
            default:
                break;
        }
    }
}
