/*
 * Keeps a pinned header above the hot news list in step with scrolling. The header is hidden while
 * the first row is at the top and shown once the list scrolls past it. Its text is set from
 * whichever day's group is at the top. Only onScroll does any work.
 */
package com.app.wantoutiao.view.main.activity;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final HotNews24HoursActivity activity;

    ListScrollListener(HotNews24HoursActivity activity) {
        this.activity = activity;
    }

    /**
     * firstVisibleItem:当前能看见的第一个列表项ID（从0开始）
     * visibleItemCount:当前能看见的列表项个数（小半个也算）
     * totalItemCount:列表项共数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 判断顶部显示的header，
        if (firstVisibleItem > 0) {
            // 如果是可显示的item
            if (activity.newsList != null && activity.newsList.size() > 0 && activity.hotNewsBean != null) {
                //如果为1只显示今天
                int size = activity.hotNewsBean.getNewsNum();
                // getNewsNum picks the label: 1 and 2 each fix it to one day, and 3 means both
                // groups are present, split at position todayList.size() + 1. With five items
                // today, first visible positions 1 to 5 show "今天" and 6 onward show "昨天". Any
                // other value leaves the text unchanged.
                if (size == 1) {
                    // 今天
                    activity.headerTitle.setText("今天");
                } else if (size == 2) {
                    // 昨天
                    activity.headerTitle.setText("昨天");
                } else if (size == 3) {
                    // 2个都有
                    if (firstVisibleItem < (activity.hotNewsBean.getTodayList().size() + 1)) {
                        // 今天
                        activity.headerTitle.setText("今天");
                    } else {
                        // 昨天
                        activity.headerTitle.setText("昨天");
                    }
                }
            }
            // 显示置顶
            activity.stickHeader.setVisibility(View.VISIBLE);
        } else {
            // At position 0 the list's own first row is visible, so the pinned copy is hidden.
            activity.stickHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动状态改变时
     * scrollState:当前的滚动状态
     */
    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }
}
