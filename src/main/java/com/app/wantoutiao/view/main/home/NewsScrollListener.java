/*
 * Starts an automatic load-more when scrolling stops at the bottom of the news list, and, while
 * auto play is on, stops all videos once a row with a video scrolls off screen. It shares
 * atListBottom with the fragment: onScroll writes it and onScrollStateChanged reads it.
 */
package com.app.wantoutiao.view.main.home;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.videoplayer.VideoPlayerManager;
import com.app.wantoutiao.videoplayer.VideoSettings;

class NewsScrollListener
        implements AbsListView.OnScrollListener {
    final NewsListFragment2 fragment;
    int lastFirstVisible;
    int lastVisibleEnd;

    NewsScrollListener(NewsListFragment2 f) {
        this.fragment = f;
        // Starting at 1 makes the first downward check look at adapter item 0.
        this.lastFirstVisible = 1;
    }

    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // Acts only when the list is idle, at the bottom and not already loading;
        // onPullUpToRefresh sets loadMark 0 so the batch is appended.
        if ((scrollState == SCROLL_STATE_IDLE) && (this.fragment.atListBottom)
                && (!this.fragment.listView.isLoading())) {
            this.fragment.listView.startLoadMore();
            this.fragment.onPullUpToRefresh(fragment.listView);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // While the player is locked nothing is updated, including atListBottom.
        if (VideoPlayerManager.isLocked)
            return;
        // The bottom counts from the second-to-last row: first 10, 8 visible and 19 total gives 18
        // >= 18.
        if ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
            this.fragment.atListBottom = true;
        } else {
            this.fragment.atListBottom = false;
        }

        if (TextUtils.equals(this.fragment.categoryType, "3"))
            return;

        if (VideoSettings.autoPlayEnabled == false) {
            return;
        }
        // On scrolling down past the previous first row, all players stop if the row that left has
        // a video URL.
        if (lastFirstVisible < firstVisibleItem) {
            if (this.fragment.adapter != null
                    && !TextUtils.isEmpty(((NewsEntity) this.fragment.adapter
                    .getItem(lastFirstVisible - 1)).getVideoCurl())) {
                VideoPlayerManager.stopAll();
            }
            this.lastFirstVisible = firstVisibleItem;
        } else if (lastVisibleEnd > firstVisibleItem + visibleItemCount) {
            if (!TextUtils.isEmpty(((NewsEntity) this.fragment.adapter
                    .getItem(lastVisibleEnd - 1)).getVideoCurl())) {
                VideoPlayerManager.stopAll();
            }
            this.lastFirstVisible = firstVisibleItem;
        }
        this.lastVisibleEnd = (firstVisibleItem + visibleItemCount);
    }
}
