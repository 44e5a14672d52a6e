package com.app.wantoutiao.base;

import android.widget.ListView;

import com.app.utils.pulltorefresh.PullToRefreshBase;

/**
 * 懒加载列表Fragment基类：页面第一次可见时才加载（ViewPager 里的各页）
 */
public abstract class LazyBaseListFragment<T> extends BaseListFragment<T>
{
    private boolean loaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        startLoad();
    }

    /**
     * Loads once, when the view exists and the page is visible, whichever comes last.
     */
    @Override
    protected void startLoad()
    {
        if (!loaded && listView != null && getUserVisibleHint())
        {
            loaded = true;
            super.startLoad();
        }
    }

    /**
     * 下拉刷新：从第一页重新加载
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        page = 1;
        loadData(true);
    }

    /**
     * 显示空数据页（state 4）：图标 resId，文字 params 同 LoadView2.showEmptyWithTexts
     */
    public void showLoadError(int state, int resId, String... params)
    {
        if (state == 4)
        {
            if (items == null || items.isEmpty())
            {
                loadView.showEmptyWithTexts(resId, params);
            }
            listView.onRefreshComplete();
        }
    }
}
