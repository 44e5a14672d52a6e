/*
 * Click listener for one radio-group tab. It clears the selection on every other child, stops
 * video playback, and moves the pager to the matching page.
 */
package com.app.wantoutiao.view.main.home;

import android.view.View;

import com.app.wantoutiao.videoplayer.VideoPlayerManager;

class ColumnTabClickListener implements View.OnClickListener {
    final VideoHomeFragment fragment;

    ColumnTabClickListener(VideoHomeFragment videoHomeFragment) {
        this.fragment = videoHomeFragment;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < this.fragment.radioGroup.getChildCount(); i++) {
            View checkView = this.fragment.radioGroup.getChildAt(i);
            // Tabs are matched by identity, not id, so this works for any child order.
            if (checkView != v) {
                checkView.setSelected(false);
            } else {
                VideoPlayerManager.stopPlayback();

                checkView.setSelected(true);
                // Tab i maps to pager page i + 1.
                this.fragment.viewPager.setCurrentItem(i + 1);
                // The first click on a tab only marks it with a tag; every later click on the same
                // tab calls bindAnimatedView(null).
                if (v != null && v.getTag() != null) {
                    this.fragment.bindAnimatedView(null);
                } else if (v != null) {
                    v.setTag("true");
                }
            }
        }

    }
}
