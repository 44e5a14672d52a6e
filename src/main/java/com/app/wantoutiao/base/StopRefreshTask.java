/*
 * Runnable that BaseListActivity.showLoadState posts on success, to end the pull-to-refresh state
 * 500 ms later.
 */
package com.app.wantoutiao.base;

/**
 * 刷新完成动画
 */
class StopRefreshTask implements Runnable
{
    final BaseListActivity activity;

    StopRefreshTask(BaseListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.listView.onRefreshComplete();
    }
}
