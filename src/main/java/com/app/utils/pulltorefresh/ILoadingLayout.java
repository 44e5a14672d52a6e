package com.app.utils.pulltorefresh;

/**
 * The texts of the header or footer that PullToRefreshBase shows while pulling and refreshing.
 */
public interface ILoadingLayout {

    /**
     * Sets the second, smaller line under the label; an empty text hides it.
     */
    void a(String text);

    /**
     * Sets the label shown while pulling, before the refresh point is reached.
     */
    void b(String label);

    /**
     * Sets the label shown while refreshing.
     */
    void c(String label);

    /**
     * Sets the label shown once letting go would start a refresh.
     */
    void d(String label);
}
