/*
 * ViewPager that advances itself every 3 seconds through AutoScrollHandler. It pauses while a
 * finger is down and resumes 3 seconds after the finger lifts. The handler and the flag are
 * package-private so the handler can read the flag and post its next message through this same
 * handler.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollViewPager extends ViewPager {
    Handler scrollHandler = new AutoScrollHandler(this);
    boolean autoScroll = true;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Down and move drop every queued advance, so the page does not change under the
            // finger.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (autoScroll) {
                    scrollHandler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (autoScroll) {
                    scrollHandler.sendEmptyMessageDelayed(0, 3000);
                }
                break;
            // Nothing is posted on cancel, so scrolling stays paused until a later ACTION_UP or a
            // call to startAutoScroll.
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Starts one chain; autoScroll is not checked here because the handler checks it on delivery.
     * Chains already queued are not removed, so each call adds one more.
     */
    public void startAutoScroll() {
        scrollHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pager taken out of its screen, or left by a closed one, queues no more advances.
        scrollHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
