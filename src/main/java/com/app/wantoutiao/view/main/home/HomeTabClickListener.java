/*
 * Click listener for one home channel tab. It deselects all other tabs, stops playback, selects
 * this tab and shows its pager page.
 */
package com.app.wantoutiao.view.main.home;

import android.view.View;

import com.app.wantoutiao.videoplayer.VideoPlayerManager;

class HomeTabClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeTabClickListener(HomeFragment homepagerFragment) {
        this.fragment = homepagerFragment;
    }

    @Override
    public void onClick(View v) {
        // Tabs are found by identity within columnContainer.
        for (int i = 0; i < this.fragment.columnContainer.getChildCount(); i++) {
            View checkView = this.fragment.columnContainer.getChildAt(i);
            if (checkView != v) {
                checkView.setSelected(false);
            } else {
                VideoPlayerManager.stopPlayback();

                checkView.setSelected(true);
                // The offset of one skips the leading placeholder page.
                this.fragment.pager.setCurrentItem(i + 1);
                // The first click only tags the tab; each later click on it refreshes the current
                // list through setClickedView(null).
                if (v != null && v.getTag() != null) {
                    this.fragment.setClickedView(null);
                } else if (v != null) {
                    v.setTag("true");
                }
            }
        }

    }
}
