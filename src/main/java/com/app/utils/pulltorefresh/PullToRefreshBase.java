package com.app.utils.pulltorefresh;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.app.utils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container: a vertical LinearLayout holding a header, the refreshable view and a
 * footer. Pulling the view down at its start (or up at its end, as the mode allows) shows the
 * header (footer) growing with the pull; letting go beyond the header's full height starts a
 * refresh, which lasts until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The pull is divided by this, so the header grows at half the finger's speed. */
    static final float FRICTION = 2f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum ScrollDirection {
        VERTICAL, HORIZONTAL
    }

    /** Accepted by the constructor; one look is drawn for every style. */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told when the last item of the refreshable view comes into sight. */
    public interface c_2 {
        void a();
    }

    protected T refreshableView;
    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private boolean pullFromStart;
    private float downY;
    private int pulledDistance;
    private final int touchSlop;
    private final int refreshHeight;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    @SuppressWarnings("unchecked")
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, R.string.pulltorefresh_down, R.string.pulltorefresh_ready,
                R.string.pulltorefresh_loading);
        footerLayout = new LoadingLayout(context, R.string.pulltorefresh_up, R.string.pulltorefresh_ready,
                R.string.pulltorefresh_loading_up);
        refreshableView = (T) createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    /**
     * Makes the view that is wrapped; called once from the constructor.
     */
    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract ScrollDirection getScrollDirection();

    /** True when the view shows its very start, so pulling down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its very end, so pulling up may begin. */
    protected abstract boolean isReadyForPullEnd();

    protected void saveRefreshableViewState(Bundle saveState) {
    }

    protected void restoreRefreshableViewState(Bundle savedInstanceState) {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the header refreshing without telling the listener (the caller starts the load).
     */
    public void setRefreshing() {
        if (!refreshing) {
            startRefresh(mode != Mode.PULL_FROM_END, false);
        }
    }

    /**
     * Ends a refresh or a load of more items and hides the header and footer again, unless the
     * user is pulling at that moment.
     */
    public void onRefreshComplete() {
        refreshing = false;
        loading = false;
        if (!dragging) {
            headerLayout.hide();
            footerLayout.hide();
        }
    }

    /**
     * Drops any pull in progress and returns to the idle state.
     */
    public void reset() {
        dragging = false;
        onRefreshComplete();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Shows the footer's loading label while more items load at the end; onRefreshComplete()
     * ends it. Does nothing while a refresh or load is running.
     */
    public void startLoadMore() {
        if (!refreshing && !loading) {
            loading = true;
            footerLayout.show(refreshHeight, LoadingLayout.REFRESHING);
        }
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<LoadingLayout> layouts = new ArrayList<>();
        if (includeStart) {
            layouts.add(headerLayout);
        }
        if (includeEnd) {
            layouts.add(footerLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void a(String text) {
                for (LoadingLayout layout : layouts) layout.a(text);
            }

            @Override
            public void b(String label) {
                for (LoadingLayout layout : layouts) layout.b(label);
            }

            @Override
            public void c(String label) {
                for (LoadingLayout layout : layouts) layout.c(label);
            }

            @Override
            public void d(String label) {
                for (LoadingLayout layout : layouts) layout.d(label);
            }
        };
    }

    /**
     * Shows the header (or footer) refreshing and, if notify, tells the listener.
     */
    void startRefresh(boolean fromStart, boolean notify) {
        refreshing = true;
        (fromStart ? footerLayout : headerLayout).hide();
        (fromStart ? headerLayout : footerLayout).show(refreshHeight, LoadingLayout.REFRESHING);
        if (!notify) {
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging) {
            startDragIfReady(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return mode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfReady(ev.getY() - downY);
                } else {
                    pullTo(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    pullTo(ev.getY() - downY);
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulledDistance >= refreshHeight) {
                        startRefresh(pullFromStart, true);
                    } else {
                        (pullFromStart ? headerLayout : footerLayout).hide();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Begins a pull once the finger has moved beyond the touch slop towards an edge the view
     * shows and the mode allows.
     */
    private void startDragIfReady(float dy) {
        if (refreshing || loading) {
            return;
        }
        if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
            pullFromStart = true;
        } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            pullFromStart = false;
        } else {
            return;
        }
        dragging = true;
        pullTo(dy);
    }

    private void pullTo(float dy) {
        pulledDistance = (int) (Math.max(0f, pullFromStart ? dy : -dy) / FRICTION);
        (pullFromStart ? headerLayout : footerLayout).show(pulledDistance,
                pulledDistance >= refreshHeight ? LoadingLayout.RELEASE : LoadingLayout.PULL);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        saveRefreshableViewState(state);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            restoreRefreshableViewState(bundle);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
