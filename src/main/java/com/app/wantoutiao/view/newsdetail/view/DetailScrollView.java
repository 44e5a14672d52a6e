/*
 * Stacks its children vertically and scrolls them as one surface. Child 0 is expected to be a
 * ScrollView and child 1 a ListView. onInterceptTouchEvent takes over a gesture once the child
 * under the finger has reached its edge and this view can still scroll. onTouchEvent then drags
 * the offset, and on release starts a Scroller fling that computeScroll advances frame by frame.
 * Every step goes through clampScrollDelta, which keeps the offset between 0 and the point where
 * the list's top or bottom meets this view's top or bottom. onScrollChanged notifies the listener
 * and sets scrollState by comparing the offset with the ScrollView's height.
 */
package com.app.wantoutiao.view.newsdetail.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;

public class DetailScrollView extends ViewGroup {

    private static final int STATE_UNKNOWN = -1;
    /**
     * scrollState is set to this once the scroll offset reaches scrollRange, and to 0 below it.
     */
    private static final int STATE_HEADER_SHOWN = 1;

    public int scrollState;
    /**
     * The height of child 0, captured on the first scroll change while the value is still 0. It is
     * not recomputed afterwards unless it is set back to 0.
     */
    public int scrollRange;

    private Scroller   scroller;
    /**
     * Looked up lazily from child index 1, as scrollView is from index 0.
     */
    private ListView   listView;
    private ScrollView scrollView;

    /**
     * True while this view owns the gesture. It is the return value of onInterceptTouchEvent and
     * gates scrolling on ACTION_MOVE in onTouchEvent.
     */
    private boolean dragging;
    private int     touchSlop;
    /**
     * The last processed touch y, in this view's coordinates.
     */
    private int     lastTouchY;

    private VelocityTracker velocityTracker;
    private int             minFlingVelocity;
    private int             maxFlingVelocity;

    private OnScrollChangedListener scrollListener;

    public DetailScrollView(Context context) {
        super(context);
        init();
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Drives flings; computeScroll reads its position on each frame.
        scroller = new Scroller(getContext());

        ViewConfiguration config = ViewConfiguration.get(getContext());
        // The slop delays direction decisions in onInterceptTouchEvent; the velocities gate and
        // cap flings on ACTION_UP.
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    /**
     * Scrolls the content to top.
     */
    public void scrollToTop() {
        // This bypasses clampScrollDelta; 0 is the lower bound anyway.
        scrollTo(0, 0);
    }

    /**
     * Scrolls to list.
     */
    public void scrollToList() {
        if (listView == null) {
            listView = (ListView) getChildAt(1);
        }
        if (listView != null) {
            // Child bounds are in content coordinates, so this asks whether the list extends past
            // the unscrolled bottom edge.
            if (listView.getBottom() > getHeight()) {
                // Passing the list's top means the offset ends at the list's top, whatever the
                // current offset is. Example: top 1200, bottom 2000, height 800, scrollY 300 gives
                // min(1200-300, 2000-300-800, 1200) = 900, so the offset becomes 1200.
                int dy = clampScrollDelta(listView.getTop());
                scrollBy(0, dy);
            }
        }
    }

    /**
     * 设置滚动监听器
     */
    public void setOnScrollListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children top to bottom at the left padding and ignores the right and bottom
        // bounds. GONE children take no space. Example: with top padding 0 and a 900px child 0
        // that has no margins, child 1 starts at 900.
        int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int currentY = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // The cast relies on the generateLayoutParams overrides below.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childLeft = paddingLeft + lp.leftMargin;
            int childTop = currentY + lp.topMargin;
            // A child whose layout throws is logged and skipped, so the remaining children are
            // still placed.
            try {
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 子View纵向依次排列
            currentY = childTop + childHeight + lp.bottomMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Each child is measured against the full parent specs with no space counted as used,
            // so each child is bounded by the container's height rather than by the space left.
            // The stacked total can exceed the container, and that surplus is what scrolls.
            measureChildWithMargins(
                    child,
                    widthMeasureSpec,
                    0,
                    heightMeasureSpec,
                    0);
        }

        // Sets this view's own size from the specs, independently of the children's total.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListener != null) {
            // The listener sees the new offset before scrollState is updated.
            scrollListener.onScrolled(l, t, oldl, oldt);
        }

        if (scrollRange == 0) {
            if (scrollView == null) {
                // Assumes that the first child is a ScrollView.
                scrollView = (ScrollView) getChildAt(0);
            }
            scrollRange = scrollView.getHeight();
        }
        // Example: with a 900px ScrollView, t=900 sets STATE_HEADER_SHOWN and t=899 sets 0.
        if (t >= scrollRange) {
            scrollState = STATE_HEADER_SHOWN;
        } else {
            scrollState = 0;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void computeScroll() {
        // During a fling, each frame moves from the current offset toward the Scroller position,
        // clamped to the valid range.
        if (scroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();

            // Horizontal velocity is always 0 in fling, so in practice only y changes.
            if (oldX != x || oldY != y) {
                final int dy = clampScrollDelta(y - oldY);
                if (dy != 0) {
                    scrollBy(x - oldX, dy);
                    onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
                } else {
                    // A clamped step of 0 means an end was reached, so the fling stops instead of
                    // spinning.
                    scroller.forceFinished(true);
                }
            }
            // awakenScrollBars invalidates when it shows the bars; otherwise another frame is
            // posted so the fling keeps advancing.
            if (!awakenScrollBars()) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        super.computeScroll();
    }

    @Override
    protected int computeVerticalScrollRange() {
        if (listView == null) {
            listView = (ListView) getChildAt(1);
        }
        if (listView != null) {
            // The list bottom is the full content height and serves as the fling's maximum y.
            // clampScrollDelta applies the tighter real limits.
            return listView.getBottom();
        }
        return super.computeVerticalScrollRange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        ensureVelocityTracker();
        velocityTracker.addMovement(e);

        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a running fling stops it and continues as a drag. Otherwise move
                // events are ignored here until onInterceptTouchEvent sets dragging.
                dragging = !scroller.isFinished();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = (int) e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    final int y = (int) e.getY(0);
                    final int dy = y - lastTouchY;
                    if (dy > 0 && scrollView != null) {// 向下滑动
                        // When the finger moves down, the ScrollView is pushed to its end and the
                        // list to its first row. This way the seam between them shows both
                        // adjacent edges while the container moves.
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                    listView.setSelection(0);
                    // The sign is flipped because a finger moving up (dy < 0) should raise the
                    // offset.
                    final int clampedDy = clampScrollDelta(-dy);
                    if (clampedDy != 0) {
                        final int oldY = getScrollY();
                        scrollBy(0, clampedDy);
                        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), oldY);
                    }
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The velocity is in pixels per second, capped at the maximum, and a fling
                    // starts only above the minimum. Example: a finger moving up at -3000 px/s
                    // calls fling(3000), which raises the offset.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity(0);
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        fling(-velocityY);
                    }
                    recycleVelocityTracker();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }

        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * When true, touches always go to the children, unlike requestDisallowInterceptTouchEvent,
     * which a child can toggle during a gesture.
     */
    private boolean disallowIntercept;

    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercept = false;
        if (getChildCount() < 2 || disallowIntercept) {
            return false;
        } else if (listView == null || scrollView == null) {
            scrollView = (ScrollView) getChildAt(0);
            listView = (ListView) getChildAt(1);
        }
        // Touches outside both children, such as on padding, are never intercepted.
        if (!isTouchInside(scrollView, e) && !isTouchInside(listView, e)) {
            return false;
        }

        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) e.getY();
                resetVelocityTracker();
                velocityTracker.addMovement(e);
                // Intercepts at once only when catching a running fling.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                final int y = (int) e.getY();
                final int dy = y - lastTouchY;
                // Below the slop, lastTouchY stays at the down point, so the distance accumulates.
                // Example: with slop 16, moves of 10 and then 20 from the down point trigger at
                // the second move.
                if (Math.abs(dy) > touchSlop) {
                    ensureVelocityTracker();
                    velocityTracker.addMovement(e);

                    if (dy < 0) {// 向上滑动
                        if (isTouchInside(scrollView, e)) {
                            // Over the ScrollView, a finger moving up takes over only after the
                            // ScrollView has reached its end and this view can still scroll.
                            // canScrollVertically(1) here compares the offset with the list bottom
                            // minus the height.
                            if (!scrollView.canScrollVertically(1) && canScrollVertically(1)) {
                                lastTouchY = (int) e.getY();
                                dragging = true;
                            }
                        } else if (isTouchInside(listView, e)) {
                            // Over the list, the container takes over whenever it can still
                            // scroll, so the list only scrolls on its own once the container has
                            // reached its limit.
                            if (canScrollVertically(1)) {
                                dragging = true;
                            }
                        } else {
                            dragging = false;
                            lastTouchY = y;
                        }
                    } else if (dy > 0) {// 向下滑动
                        if (isTouchInside(scrollView, e)) {
                            // A finger moving down over the ScrollView takes over whenever the
                            // offset is above 0.
                            if (canScrollVertically(-1)) {
                                dragging = true;
                            }
                        } else if (isTouchInside(listView, e)) {
                            // Over the list, a finger moving down takes over only when the list is
                            // at its first row.
                            if (!listView.canScrollVertically(-1) && canScrollVertically(-1)) {
                                lastTouchY = y;
                                dragging = true;
                            }
                        } else {
                            dragging = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture has ended, so interception stops and the tracker is released.
                dragging = false;
                recycleVelocityTracker();
                break;
        }
        // Once this returns true, the remaining events of the gesture go to onTouchEvent.
        intercept = dragging;
        return intercept;
    }

    /**
     * A positive delta is limited three ways: by the distance until the list top reaches the view
     * top, by the distance until the list bottom reaches the view bottom, and by the requested
     * size. A negative delta is limited so that the offset stays at or above 0. Examples: with top
     * 1200, bottom 2000, height 800 and scrollY 1000, +300 gives 200; with scrollY 100, -300 gives
     * -100.
     */
    private int clampScrollDelta(int dy) {
        final int absY = Math.abs(dy);
        if (dy > 0) { // scroll to up
            // Without a list, positive deltas fall through to 0.
            if (listView == null) {
                listView = (ListView) getChildAt(1);
            }
            if (listView != null) {
                dy = listView.getTop() - getScrollY();
                int h = listView.getBottom() - getScrollY() - getHeight();
                dy = Math.min(dy, h);
                dy = Math.min(dy, absY);
                return dy;
            }
        } else if (dy < 0) { // scroll to down
            dy = -Math.min(absY, getScrollY());
            return dy;
        }
        return 0;
    }

    private void fling(int velocityY) {
        // x is pinned by a horizontal velocity of 0; y may run from 0 to the list bottom, and
        // computeScroll clamps each step.
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, computeHorizontalScrollRange(), 0, computeVerticalScrollRange());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private boolean isTouchInside(View v, MotionEvent e) {
        final int ex = (int) e.getX();
        final int ey = (int) e.getY();
        final int scrollY = getScrollY();
        // The event y is in view coordinates but child bounds are in content coordinates, so the
        // scroll offset is subtracted. Example: with list top 1200 and scrollY 1000, the list
        // starts at y=200.
        return ey >= v.getTop() - scrollY && ey < v.getBottom() - scrollY
                && ex >= v.getLeft() && ex < v.getRight();
    }

    /**
     * Used at ACTION_DOWN so samples from an earlier gesture do not affect the new velocity.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Returns the tracker to its pool; the null makes the next ensure call obtain a fresh one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            // Drops the velocity samples once a child claims the gesture; dragging is left as it
            // is.
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams are needed by the cast and the margin arithmetic in onLayout.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Called on every onScrollChanged with the new and old offsets.
     */
    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
