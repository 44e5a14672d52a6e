/*
 * Gallery that decides for each gesture whether its parent may intercept touches. It claims a
 * touch that starts away from the left edge. Once the finger has moved far enough, it keeps the
 * touch for horizontal drags and hands it back for vertical ones. scrollState records that
 * decision and resets on down and cancel.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class TouchInterceptGallery extends Gallery {
    private static final int STATE_IDLE = 0;
    private static final int STATE_HORIZONTAL = STATE_IDLE + 1;
    private static final int STATE_VERTICAL = STATE_HORIZONTAL + 1;
    private int scrollState = STATE_IDLE;// 滚动状态
    private float downX = 0;
    private float downY = 0;

    public TouchInterceptGallery(Context context) {
        super(context);
    }

    public TouchInterceptGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            downX = event.getX();
            downY = event.getY();
            scrollState = STATE_IDLE;
            // Touches that start within 50 px of the left edge leave interception to the parent.
            if (downX < 50) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            // && binds tighter than ||, so this reads (idle and dx > 30) or dy > 10, and any
            // vertical travel over 10 px re-evaluates the direction on every move, even after a
            // decision. Example: down at (200, 100), a move to (240, 105) gives dx 40 against dy
            // 5, so horizontal. A later move to (205, 115) gives dy 15 against dx 5, so vertical,
            // and the parent may take over.
            if (scrollState == STATE_IDLE && Math.abs(event.getX() - downX) > 30
                    || Math.abs(event.getY() - downY) > 10) {
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    scrollState = STATE_HORIZONTAL;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    scrollState = STATE_VERTICAL;
                }
            }
            break;
        }

        case MotionEvent.ACTION_CANCEL: {
            // A cancelled gesture clears the decision and lets the parent intercept again.
            scrollState = STATE_IDLE;
            getParent().requestDisallowInterceptTouchEvent(false);
            break;
        }
        }

        // The decision only sets the parent's flag; the event still goes through the normal
        // Gallery dispatch.
        return super.dispatchTouchEvent(event);
    }
}
