/*
 * Handler that moves the banner pager forward one page for each message 0 and wraps around;
 * showCarousel creates it with the pager and its adapter, and CarouselTask2 sends the messages
 * from a Timer.
 */
package com.app.wantoutiao.view.main.home;

import android.os.Handler;
import android.os.Message;

import com.app.wantoutiao.adapter2.NewsBannerAdapter;
import com.app.wantoutiao.custom.view.PairViewPager;

class CarouselHandler2 extends Handler {
    CarouselHandler2(NewsListFragment2 f, PairViewPager p, NewsBannerAdapter a) {
        this.fragment = f;
        this.pager = p;
        this.adapter = a;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                if (this.pager != null) {

                    // On the second-to-last position the pager jumps back to item 1 instead of
                    // advancing: with getCount() 5, item 3 goes to 1 while item 2 goes to 3.
                    if (this.pager.getCurrentItem() == this.adapter.getCount() - 2) {
                        this.pager.setCurrentItem(1);
                    } else {
                        this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);
                    }
                }
                break;
        }
    }

    final NewsListFragment2 fragment;
    final NewsBannerAdapter adapter;
    final PairViewPager pager;
}
