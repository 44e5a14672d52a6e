/*
 * A ListView that records whether a finger is down and holds fields that ScrollStateListener reads
 * and writes. Each constructor posts a ScrollListenerRunnable that runs 500 ms later and sets a
 * ScrollStateListener as the view's scroll listener. From then on, each idle scroll state clears
 * pendingReset and, under a low scrollCount, scrolling. onTouchEvent updates the touch flag, then
 * passes every event on to ListView.
 */
package com.app.wantoutiao.custom.view.listivew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ScrollTrackingListView extends ListView {
    private boolean touching;
    private long lastTouchTime;
	boolean pendingReset;
	int scrollCount;
	boolean scrolling;
	int delay;

    public ScrollTrackingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scheduleScrollListener();
    }

    public ScrollTrackingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scheduleScrollListener();
    }

    public ScrollTrackingListView(Context context) {
        super(context);
        scheduleScrollListener();
    }

    private void scheduleScrollListener() {
        // A ListView keeps a single scroll listener, so any listener a caller sets within the
        // first 500 ms is replaced when this runnable runs.
        postDelayed(new ScrollListenerRunnable(this), 500);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is treated like a lift, so the touch flag cannot stay set after an aborted
            // gesture.
            case MotionEvent.ACTION_CANCEL:
            	touching = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void smoothScrollBy(int distance, int duration) {
        super.smoothScrollBy(distance, duration);
    }

    /**
     * Estimates the scroll offset by assuming every row has the first visible child's height. For
     * example, position 4, height 100 and top -30 give 4 * 100 + 30 = 430. With no children the
     * result is 0.
     */
    private int computeScrollY() {
        int offset = 0;
        View child = getChildAt(0);
        if (null != child) {
            int position = getFirstVisiblePosition();
            int y = -child.getTop();
            offset = position * child.getHeight() + y;
        }
        return offset;
    }
}
