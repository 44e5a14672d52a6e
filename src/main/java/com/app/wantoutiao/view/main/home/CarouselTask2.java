/*
 * Timer task that sends message 0 to the fragment's current carouselHandler on each tick, so the
 * page change runs on the handler's thread and not on the timer thread.
 */
package com.app.wantoutiao.view.main.home;

import java.util.TimerTask;

class CarouselTask2 extends TimerTask {
    final NewsListFragment2 fragment;

    CarouselTask2(NewsListFragment2 f) {
        this.fragment = f;
    }

    public void run() {
        this.fragment.carouselHandler.sendEmptyMessage(0);
    }
}
