/*
 * Starts the animation that moves a user channel into the other channels grid. The target is the
 * window position of the other grid's last visible child, and userGridView is passed as the
 * source. After the animation starts, the position is marked as selected in userAdapter. Any
 * exception skips the move without being logged.
 */
package com.app.wantoutiao.view.main.activity;

import android.widget.ImageView;

import com.app.wantoutiao.bean.config.ChannelItem;

class UserChannelMoveTask implements Runnable {

    final ChannelActivity channelActivity;

    final ImageView imageView;

    final int[] location;

    final ChannelItem item;

    final int position;

    UserChannelMoveTask(ChannelActivity activity, ImageView imageView, int[] location, ChannelItem item, int position) {
        channelActivity = activity;
        this.imageView = imageView;
        this.location = location;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            int[] endLocation = new int[2];
            // 获取终点的坐标
            channelActivity.otherGridView.getChildAt(channelActivity.otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
            channelActivity.animateItemToTab(imageView, location, endLocation, item, channelActivity.userGridView);
            channelActivity.userAdapter.setSelectedPosition(position);
        } catch (Exception localException) {

        }
    }
}
