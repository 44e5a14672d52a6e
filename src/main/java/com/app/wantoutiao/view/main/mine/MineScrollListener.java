/*
 * Forwards pull-to-zoom events to the fragment: a pull refresh reloads the task center and message
 * count only while a user is logged in, and scrolling is ignored.
 */
package com.app.wantoutiao.view.main.mine;

import com.app.utils.util.view.pulltozoom.PullToZoomListenerHolder;
import com.app.wantoutiao.manager.UserInforManager;

class MineScrollListener implements PullToZoomListenerHolder.PullToZoomListener {
    final MineFragment fragment;

    MineScrollListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int yOffest) {

    }

    @Override
    public void onRefresh() {
        //下拉进行刷新操作
        if (UserInforManager.getInstance().hasTask()) {
            fragment.loadTaskCenter();
            fragment.loadMsgCount();
        }
    }
}
