package com.app.utils.pulltorefresh;

/**
 * For a refreshable view that scrolls itself and reports its over-scrolls: a touch over-scroll
 * that goes past the start or the end of the scroll range starts a refresh from that end, when
 * the mode allows it and no refresh runs.
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * The over-scroll beyond the edge, times scaleFactor, must exceed fuzzyThreshold pixels.
     * A negative scrollRange (content shorter than the view) counts as 0.
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        if (!isTouchEvent || view.isRefreshing() || view.isLoading()) {
            return;
        }
        int newScrollY = scrollY + deltaY;
        boolean fromStart = newScrollY < 0;
        int overshoot = fromStart ? -newScrollY : newScrollY - Math.max(0, scrollRange);
        if (overshoot * scaleFactor <= fuzzyThreshold) {
            return;
        }
        if (fromStart ? view.mode.permitsPullFromStart() : view.mode.permitsPullFromEnd()) {
            view.startRefresh(fromStart, true);
        }
    }
}
