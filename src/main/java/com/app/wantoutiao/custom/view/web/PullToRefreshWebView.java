/*
 * Pull-to-refresh container whose refreshable view is a CustomWebView built by
 * createRefreshableView. Each constructor lets the base build the view, then attaches a shared
 * reload listener and this instance's progress client, so a pull reloads the page and full
 * progress ends the refresh. Pulling from the start is ready when the web view is scrolled to the
 * top. Pulling from the end is ready when the scroll reaches scaled content height minus view
 * height. Web view state is saved and restored together with the container's own state.
 */
package com.app.wantoutiao.custom.view.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.utils.pulltorefresh.OverscrollHelper;
import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.wantoutiao.R;

public class PullToRefreshWebView extends PullToRefreshBase<CustomWebView> {

    /**
     * Stateless and acting only on the view passed to onRefresh, so one static instance serves
     * every container.
     */
    private static final PullToRefreshBase.OnRefreshListener<CustomWebView> webViewCreator = new ReloadOnRefreshListener();
    /**
     * Field initialisers run after the base constructor returns and before each constructor body,
     * so this client already exists when the constructors install it.
     */
    private final WebChromeClient chromeClient = new ProgressChromeClient(this);

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    public PullToRefreshWebView(Context context) {
        super(context);
        setOnRefreshListener(webViewCreator);
        refreshableView.setWebChromeClient(chromeClient);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(webViewCreator);
        refreshableView.setWebChromeClient(chromeClient);
    }

    public PullToRefreshWebView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        setOnRefreshListener(webViewCreator);
        refreshableView.setWebChromeClient(chromeClient);
    }

    public PullToRefreshWebView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        setOnRefreshListener(webViewCreator);
        refreshableView.setWebChromeClient(chromeClient);
    }

    @Override
    public final PullToRefreshBase.ScrollDirection getScrollDirection() {
        return PullToRefreshBase.ScrollDirection.VERTICAL;
    }

    /**
     * Protected so a subclass can supply its own CustomWebView; the returned view is given the id
     * R.id.webview.
     */
    protected CustomWebView createWebView(Context context, AttributeSet attrs) {
        CustomWebView webView;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView = new CustomWebView(context, attrs);
        } else {
            webView = new CustomWebView(context, attrs);
        }
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return refreshableView.getScrollY() == 0;
    }

    /**
     * Example: a content height of 1000 at scale 1.5 gives 1500, and with a view height of 800 the
     * end is ready once scrollY is at least 700.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        float exactContentHeight = (float) Math.floor(refreshableView.getContentHeight()
                * refreshableView.getScale());
        return refreshableView.getScrollY() >= (exactContentHeight - refreshableView.getHeight());
    }

    @Override
    protected void restoreRefreshableViewState(Bundle savedInstanceState) {
        super.restoreRefreshableViewState(savedInstanceState);
        refreshableView.restoreState(savedInstanceState);
    }

    @Override
    protected void saveRefreshableViewState(Bundle saveState) {
        super.saveRefreshableViewState(saveState);
        refreshableView.saveState(saveState);
    }

    /**
     * WebView that, after the base over-scroll handling, reports each over-scroll to
     * OverscrollHelper with scroll factor 2 and spring factor 1.5, and returns the base result
     * unchanged.
     */
    @TargetApi(9)
    final class OverScrollWebView extends WebView {

        static final int SCROLL_FACTOR = 2;
        static final float SPRING_FACTOR = 1.5f;

        public OverScrollWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverscrollHelper.overScrollBy(PullToRefreshWebView.this, deltaX, scrollX, deltaY, scrollY, getOverScrollRange(),
                    SCROLL_FACTOR, SPRING_FACTOR, isTouchEvent);
            return returnValue;
        }

        // Content height is taken from the outer refreshable view, the visible height from this view
        private int getOverScrollRange() {
            // Example: content 1000 at scale 1.5 gives 1500, and with a height of 800 and 20 px
            // top and bottom padding the range is 1500 - 760 = 740. The max only clamps the scaled
            // content, so a view taller than its content gives a negative range.
            float contentHeight = PullToRefreshWebView.this.refreshableView.getContentHeight();
            return (int) Math.max(0f,
                    (float) Math.floor(PullToRefreshWebView.this.refreshableView.getScale() * contentHeight))
                    - (getHeight() - getPaddingBottom() - getPaddingTop());
        }
    }
}
