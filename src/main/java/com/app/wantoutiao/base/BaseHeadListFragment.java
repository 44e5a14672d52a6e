package com.app.wantoutiao.base;

import android.view.View;

/**
 * 带固定头部的列表Fragment基类
 */
public abstract class BaseHeadListFragment<T> extends BaseListFragment<T>
{
    /**
     * Adds a header row above the list items; call it from initViews.
     */
    protected void addHeaderView2(View headerView)
    {
        listView.getRefreshableView().addHeaderView(headerView);
    }
}
