/*
 * Refresh callback bound to one list view: unless k() is true, it passes the list to the b() of
 * v() when v() is non-null, then calls K().
 */
package com.app.wantoutiao.share;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;

final class PullRefreshListener implements PullToRefreshBase.c_2 {

	final PullToRefreshListView pullRefreshListView;

	PullRefreshListener(PullToRefreshListView pullRefreshListView) {
		this.pullRefreshListView = pullRefreshListView;
	}

	@Override
	public void a() {
		if (!pullRefreshListView.k()) {
			if (pullRefreshListView.v() != null) {
				pullRefreshListView.v().b(pullRefreshListView);
			}
			pullRefreshListView.K();
		}

	}

}
