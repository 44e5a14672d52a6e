/*
 * ClearCacheThread signals this Handler when deletion ends. It runs on the looper of the thread
 * that created it, ignores the message contents, sets the cache label to "0.0MB" and shows a
 * success toast.
 */
package com.app.wantoutiao.view.set;

import android.os.Handler;
import android.os.Message;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;

class ClearCacheHandler extends Handler {

    final SetActivity activity;

    ClearCacheHandler(SetActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.cacheSizeView.setText("0.0MB");
        ToastUtil.showCenterText(activity.getString(R.string.set_clear_cache_suces));
    }
}
