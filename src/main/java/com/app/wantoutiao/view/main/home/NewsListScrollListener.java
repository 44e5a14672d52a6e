/*
 * Keeps the fragment's isScrollIdle flag up to date. When the list settles near its last row, it
 * starts the next load through onPullDown. While the list moves, it stops the playing video once
 * that video leaves a band 40 dp in from the top and bottom of the screen.
 */
package com.app.wantoutiao.view.main.home;

import android.widget.AbsListView;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.videoplayer.VideoPlayerHolder;
import com.app.wantoutiao.videoplayer.VideoPlayerManager;
import com.app.wantoutiao.videoplayer.VideoSettings;

class NewsListScrollListener implements AbsListView.OnScrollListener
{
	final NewsListFragment fragment;
	private boolean scrollToBottom;
	int[] scrollLocation;
	int top;
	int bottom;

	NewsListScrollListener(NewsListFragment fragment)
	{
		this.fragment = fragment;
		scrollLocation = new int[2];
		// Example: 40 dp is 120 px at a density of 3, so on a 1920 px screen bottom is 1800.
		top = ScreenUtils.dpToPx(AppApplication.getInstance(), 40.0f);
		bottom = ScreenUtils.getScreenHeight() - top;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
			case SCROLL_STATE_IDLE:
				fragment.isScrollIdle = true;
				// Starts a new load only if one is not already running. onPullDown sets mode 0, so
				// the new batch is appended.
				if (scrollToBottom && !fragment.listView.isLoading())
				{
					fragment.listView.showLoading();
					fragment.onPullDown(fragment.listView);
				}
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				fragment.isScrollIdle = false;
				break;
			default:
				fragment.isScrollIdle = false;
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// While playback is paused, neither the bottom flag nor the video check is updated.
		if (VideoPlayerManager.playbackPaused)
		{
			return;
		}
		// Counts as the bottom when the last visible index reaches the last row. Example: total
		// 20, first 15 and visible 4 give 19 >= 19.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1)
		{
			scrollToBottom = true;
		} else
		{
			scrollToBottom = false;
		}

		/*视频滑出可见区域时，停止播放*/
		if (VideoSettings.autoPlayEnabled && !fragment.isScrollIdle && VideoPlayerHolder.getCurrentView() != null)
		{
			VideoPlayerHolder.getCurrentView().getLocationInWindow(scrollLocation);
			int height = VideoPlayerHolder.getCurrentView().getHeight();

			// Stops the video when it is fully above the band (its top is more than its height
			// above top) or when its top is below bottom. Example: with top 120 and height 300, it
			// stops once y drops below -180.
			if (scrollLocation[1] < top - height || scrollLocation[1] > bottom)
			{
				VideoPlayerManager.stopPlayback();
			}
		}
	}
}
