/*
 * ViewPager whose swiping can be switched off. While locked, both touch hooks return false, so the
 * pager neither intercepts nor consumes gestures and its children still receive them. An
 * IllegalArgumentException thrown by the superclass's interception is caught and treated as not
 * intercepting.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可锁定滑动的ViewPager，拦截事件时忽略IllegalArgumentException
 */
public class HackyViewPager extends ViewPager {
    private boolean locked;

    public HackyViewPager(Context context) {
        super(context);
        locked = false;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.locked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!this.locked) {
            try {
                switch (ev.getAction()) {
                    default:
                        return super.onInterceptTouchEvent(ev);
                }
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!this.locked)
            return super.onTouchEvent(ev);
        return false;
    }

    /**
     * Flips the lock; both constructors start the pager unlocked.
     */
    public void toggleLock() {

        this.locked = !this.locked;
    }

    public void setLocked(boolean isLocked) {

        this.locked = isLocked;
    }

    public boolean isLocked() {
        return this.locked;
    }
}
