/*
 * Handler that moves the fragment's view pager to the position carried in the message, lowering it
 * to fragments.size() - 2 when it passes either the pager or the radio group bound; any failure is
 * only printed.
 */
package com.app.wantoutiao.view.main.home;

import android.os.Handler;
import android.os.Message;

class ColumnSwitchHandler extends Handler {
    final VideoHomeFragment fragment;

    ColumnSwitchHandler(VideoHomeFragment videoHomeFragment) {
        this.fragment = videoHomeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            int index = (int) msg.obj;
            // Example: with 7 pages and 5 radio children, index 6 exceeds 4 and becomes 5; a null
            // or non-Integer obj throws and is caught below.
            if (index > this.fragment.fragments.size() - 2 || index > this.fragment.radioGroup.getChildCount() - 1) {
                index = this.fragment.fragments.size() - 2;
            }

            this.fragment.viewPager.setCurrentItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
