/*
 * Closes the hosting BaseActivity on a rightward horizontal drag. onDown starts tracking, and a
 * fling or long press stops it. onScroll calls onBackPressed once the drag passes the threshold.
 */
package com.app.wantoutiao.callback;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.base.BaseActivity;

public class SwipeBackListener implements GestureDetector.OnGestureListener {

	BaseActivity baseActivity;

	// 触发关闭Activity的距离
	int edgeThreshold = 0;

	public SwipeBackListener(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	/**
	 * Cleared after a triggered back, so one drag fires onBackPressed at most once.
	 */
	boolean tracking = false;

	@Override
	public boolean onDown(MotionEvent e) {
		tracking = true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		tracking = false;
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		tracking = false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		if (tracking) {

			// The threshold is computed lazily on the first tracked scroll as one fifth of the
			// screen width, e.g. 216 px on a 1080 px screen.
			if (edgeThreshold == 0)
				edgeThreshold = ScreenUtils.getScreenWidth() / 5;

			// The drag must move right beyond the threshold, measured from the down point, with
			// under 60 px of vertical drift.
			if (e2.getX() - e1.getX() > edgeThreshold && Math.abs(e1.getY() - e2.getY())<60) {
				baseActivity.onBackPressed();
				tracking = false;
				return true;
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
