/*
 * A RelativeLayout that takes over a gesture once it moves more vertically than horizontally, and
 * reports the vertical motion to a ScrollListener. onInterceptTouchEvent records the down point
 * and compares each move against it. A move that leans horizontal slides the reference point
 * forward and leaves the event to the children. After interception, onTouchEvent reports each
 * move's dy together with the total from before that step. On ACTION_UP it reports the total and
 * resets it.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 拦截竖直方向滑动的相对布局
 */
public class VerticalRelativeLayout extends RelativeLayout {

    private int downX;                //按下的x位置
    private int downY;                //按下的y位置
    private int moveX;                    //滑动x位置
    private int moveY;                    //滑动y位置
    private int lastY;                    //上次y位置
    private int curY;                //这次y位置
    private int totalDy;            //偏移量
    /**
     * Optional. Without it, totalDy is never reset and keeps growing across gestures.
     */
    private ScrollListener scrollListener;

    public interface ScrollListener {

        /**
         * 滑动偏移量监听
         *
         * @param dy         单次偏移量
         * @param totalOffet 总偏移量
         */
        void onScrollOffset(int dy, int totalOffet);

        /***
         * 滑动释放监听
         * @param totalOffset   总偏移量
         */
        void onSwipeRelease(int totalOffset);
    }

    public VerticalRelativeLayout(Context context) {
        super(context);
    }

    public VerticalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 处理判断是否需要拦截事件
     *
     * @param ev ev
     * @return true表示拦截，false表示不拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;           //默认不拦截
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:       //按下的时候情况
                downX = (int) ev.getX();
                downY = (int) ev.getY();
            // ACTION_DOWN has no break, so after recording the point it falls through to the
            // default branch and super decides.
            default:
                flag = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                //y轴方向偏移量比x轴方向偏移量大，即说明向Y轴方向滑动
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    // Seeds the reference that onTouchEvent uses for the first dy after
                    // interception.
                    lastY = moveY;
                    flag = true;        //拦截整个事件
                } else {
                    // Moving the reference point means only recent motion is compared. For
                    // example, down at (0,0) then a move to (10,3) stays with the children and
                    // becomes the new reference; a later move to (12,15) has dy 12 against dx 2
                    // and is intercepted.
                    downX = moveX;
                    downY = moveY;
                    flag = super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                flag = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                flag = super.onInterceptTouchEvent(ev);
                break;
        }
        return flag;
    }

    /**
     * 触摸后的滑动后事件处理处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (scrollListener != null) {
                    scrollListener.onSwipeRelease(totalDy);
                    totalDy = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                curY = (int) event.getY();
                if (scrollListener != null) {
                    scrollListener.onScrollOffset(curY - lastY, totalDy);
                }
                totalDy += curY - lastY;
                lastY = curY;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置垂直滑动监听事件
     *
     * @param scrollListener scrollListener
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
