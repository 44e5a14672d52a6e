package com.app.utils.util.view.pulltozoom;

/**
 * 下拉放大控件的监听
 */
public class PullToZoomListenerHolder {

    public interface PullToZoomListener {

        /** 内容滚动，参数为纵向滚动距离 */
        void onScroll(int yOffset);

        /** 下拉足够距离后松手 */
        void onRefresh();
    }
}
