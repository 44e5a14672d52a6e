/*
 * Completes a channel-move animation on ChannelActivity. The animating flag stays raised for the
 * length of the animation. At the end, the floating copy is removed from its container. The two
 * channel adapters and the stored channel lists are then updated, depending on which grid the item
 * came from.
 */
package com.app.wantoutiao.view.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.app.wantoutiao.custom.view.gridview.DragGrid;
import com.app.wantoutiao.manager.ChannelManager;

class MoveAnimationListener implements Animation.AnimationListener {

    final ChannelActivity channelActivity;

    final ViewGroup container;

    final View itemView;

    final GridView gridView;

    MoveAnimationListener(ChannelActivity activity, ViewGroup container, View itemView, GridView gridView) {
        channelActivity = activity;
        this.container = container;
        this.itemView = itemView;
        this.gridView = gridView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        channelActivity.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // itemView is only the temporary animated view; the moved item itself is handled through
        // the adapters.
        container.removeView(itemView);
        if (gridView instanceof DragGrid) {// 如果是DragGrid 说明是我频道点击增加一项到 otherGridView
            channelActivity.otherAdapter.setEditable(true);
            channelActivity.otherAdapter.notifyDataSetChanged();
            // The user channel list is saved before the selected item is removed from userAdapter.
            ChannelManager.getInstance().saveChannels(channelActivity.userAdapter.getChannels());
            channelActivity.userAdapter.removeSelectedChannel();
        } else {// 如果不是DragGrid 说明是其他频道点击增加一项到 dragGrid
            channelActivity.userAdapter.setShowLastItem(true);
            channelActivity.userAdapter.notifyDataSetChanged();
            ChannelManager.getInstance().resetChannels(channelActivity.otherAdapter.getChannels());
            channelActivity.otherAdapter.removeChannel();
        }
        // Cleared last, after both adapters and the stored lists have been updated.
        channelActivity.animating = false;
    }
}
