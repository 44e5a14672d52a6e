/*
 * Runnable that BaseListActivity.showLoadState posts two seconds after showing a message, to hide
 * the notice text again.
 */
package com.app.wantoutiao.base;

import android.view.View;

/**
 * 隐藏提示
 */
class HideNotifyTask implements Runnable
{
    final BaseListActivity activity;

    HideNotifyTask(BaseListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.notifyView.setVisibility(View.GONE);
    }
}
