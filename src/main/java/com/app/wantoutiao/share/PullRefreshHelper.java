/*
 * Static helpers for list screens. One sets a PullToRefreshListView to pull only from the start,
 * attaches a listener and labels the start and end loading layouts from string resources. The
 * other shows HTML in a TextView.
 */
package com.app.wantoutiao.share;

import android.text.Html;
import android.widget.TextView;

import com.app.utils.pulltorefresh.ILoadingLayout;
import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;

public class PullRefreshHelper {

	/**
	 * 设置下拉刷新的效果
	 */
	public static void setupPullToRefresh(PullToRefreshListView pullRefreshListView) {
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The listener keeps a reference to this same list view.
		pullRefreshListView
				.a(new PullRefreshListener(pullRefreshListView));
		// 下拉刷新配置
		ILoadingLayout downConfig = pullRefreshListView.getLoadingLayoutProxy(true, false);
		// The pull, loading and ready strings go to b, c and d in that order. The end-side proxy
		// below gets its own up-specific strings for the first two and shares the ready string.
		downConfig.b(AppApplication.getInstance().getString(R.string.pulltorefresh_down));
		downConfig.c(AppApplication.getInstance().getString(R.string.pulltorefresh_loading));
		downConfig.d(AppApplication.getInstance().getString(R.string.pulltorefresh_ready));

		// 上拉刷新配置
		ILoadingLayout upConfig = pullRefreshListView.getLoadingLayoutProxy(false, true);
		upConfig.b(AppApplication.getInstance().getString(R.string.pulltorefresh_up));
		upConfig.c(AppApplication.getInstance().getString(R.string.pulltorefresh_loading_up));
		upConfig.d(AppApplication.getInstance().getString(R.string.pulltorefresh_ready));
		downConfig.a("");
	}

    /**
     * 属理TextView Html显示
     */
	public static void setHtmlText(TextView paramTextView, String paramString) {
		paramTextView.setText(Html.fromHtml(paramString));
	}

}
