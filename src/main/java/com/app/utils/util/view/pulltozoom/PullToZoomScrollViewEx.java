package com.app.utils.util.view.pulltozoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose header (the first child of its content, or the content itself) grows when the
 * list is pulled down at the top and springs back on release. A pull past a quarter of the header
 * height reports onRefresh.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private PullToZoomListenerHolder.PullToZoomListener listener;
    private View zoomView;
    private int zoomHeight;
    private int layoutHeight;
    private int pull;
    private float startY = -1;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullToZoomListener(PullToZoomListenerHolder.PullToZoomListener listener) {
        this.listener = listener;
    }

    /**
     * 自动下拉一次：头部放大再收回，然后回调onRefresh
     */
    public void autoZoom() {
        if (!findZoomView() || pull > 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, zoomHeight / 3, 0);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPull((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        animator.start();
    }

    private boolean findZoomView() {
        if (zoomView == null && getChildCount() > 0) {
            View content = getChildAt(0);
            zoomView = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                    ? ((ViewGroup) content).getChildAt(0) : content;
            layoutHeight = zoomView.getLayoutParams().height;
        }
        if (zoomView != null && pull == 0) {
            zoomHeight = zoomView.getHeight();
        }
        return zoomView != null && zoomHeight > 0;
    }

    private void setPull(int value) {
        pull = value;
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        params.height = value > 0 ? zoomHeight + value : layoutHeight;
        zoomView.setLayoutParams(params);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && findZoomView()) {
                    if (startY < 0) {
                        startY = ev.getY();
                    }
                    int distance = (int) ((ev.getY() - startY) / 2);
                    if (distance > 0) {
                        setPull(distance);
                        return true;
                    }
                    if (pull > 0) {
                        setPull(0);
                    }
                } else {
                    startY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (pull > 0) {
                    release(pull > zoomHeight / 4);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void release(final boolean refresh) {
        ValueAnimator animator = ValueAnimator.ofInt(pull, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPull((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
        if (refresh && listener != null) {
            listener.onRefresh();
        }
    }
}
