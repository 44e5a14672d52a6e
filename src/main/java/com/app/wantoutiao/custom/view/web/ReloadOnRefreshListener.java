/*
 * Reloads the container's web view on every pull and keeps no state of its own, which lets
 * PullToRefreshWebView share one static instance.
 */
package com.app.wantoutiao.custom.view.web;

import com.app.utils.pulltorefresh.PullToRefreshBase;

final class ReloadOnRefreshListener implements PullToRefreshBase.OnRefreshListener<CustomWebView> {

    @Override
    public void onRefresh(PullToRefreshBase<CustomWebView> refreshView) {
        refreshView.getRefreshableView().reload();
    }
}
