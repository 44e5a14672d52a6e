/*
 * ViewPager that decides, for each gesture, whether its parent may intercept touches, and whose
 * user swiping can be switched off. dispatchTouchEvent records the down point and locks a
 * direction once the finger has moved far enough, and only then runs the normal dispatch.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PairViewPager extends ViewPager {
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_HORIZONTAL = 1;
    private static final int DIRECTION_VERTICAL = 2;

    /**
     * 锁定控件的滑动方向
     */
    private int dragDirection = DIRECTION_NONE;
    private float downX, downY;

    private boolean swipeDisabled;

    public PairViewPager(Context context) {
        super(context);
    }

    public PairViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each down clears the direction lock. A touch that starts within 50 px of the
                // left edge lets the parent intercept; anywhere else the parent is told not to.
                dragDirection = DIRECTION_NONE;
                //从左边缘按下 交给上层
                if (downX < 50) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    //否则 嵌套处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is re-decided while it is still unlocked and horizontal travel
                // exceeds 30 px, or at any time once vertical travel exceeds 10 px. For example,
                // dx 40 and dy 5 lock horizontal and keep the parent out, while dx 5 and dy 12
                // lock vertical and let the parent intercept.
                if ((dragDirection == DIRECTION_NONE && Math.abs(ev.getX() - downX) > 30) ||
                        Math.abs(ev.getY() - downY) > 10) {
                    getParent().requestDisallowInterceptTouchEvent(
                            Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)
                    );
                    dragDirection = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY) ?
                            DIRECTION_HORIZONTAL : DIRECTION_VERTICAL;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragDirection = DIRECTION_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While swiping is disabled, both touch paths return false, so the pager neither steals
        // nor consumes gestures. Changing pages from code is unaffected.
        return !swipeDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeDisabled) {
            return !swipeDisabled;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * 禁用滑动
     */
    public void setSwipeDisabled(boolean swipeDisabled) {
        this.swipeDisabled = swipeDisabled;
    }
}
