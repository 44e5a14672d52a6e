/*
 * Delayed-message handler for HomeFragment that switches the pager to the position in msg.obj,
 * lowering it to the last channel page, fragments.size() - 2, when too large.
 */
package com.app.wantoutiao.view.main.home;

import android.os.Handler;
import android.os.Message;

class HomePageSwitchHandler extends Handler {
    final HomeFragment fragment;

    HomePageSwitchHandler(HomeFragment homepagerFragment) {
        this.fragment = homepagerFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            int index = (int) msg.obj;
            // Example: 5 channels, 7 pages, 5 tabs; index 6 becomes 5.
            if (index > this.fragment.fragments.size() - 2 || index > this.fragment.columnContainer.getChildCount() - 1) {
                index = this.fragment.fragments.size() - 2;
            }

            this.fragment.pager.setCurrentItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
