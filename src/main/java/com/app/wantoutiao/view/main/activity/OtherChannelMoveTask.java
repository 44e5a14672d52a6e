/*
 * Starts the animation that moves a tapped item from the other channels grid to the user channels
 * grid. The end point is the window position of the user grid's last visible child. After the
 * animation starts, the source position is hidden in otherAdapter. Any exception, including a
 * missing child view, is printed and the animation is not started.
 */
package com.app.wantoutiao.view.main.activity;

import android.widget.ImageView;

import com.app.wantoutiao.bean.config.ChannelItem;

class OtherChannelMoveTask implements Runnable {

    final ChannelActivity channelActivity;

    final ImageView imageView;

    final int[] location;

    final ChannelItem item;

    final int position;

    OtherChannelMoveTask(ChannelActivity activity, ImageView imageView, int[] location, ChannelItem item, final int position) {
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
            // 获取频道项的坐标
            channelActivity.userGridView.getChildAt(channelActivity.userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
            channelActivity.animateItemToTab(imageView, location, endLocation, item, channelActivity.otherGridView);
            channelActivity.otherAdapter.setHidePosition(position);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
