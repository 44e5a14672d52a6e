/*
 * A Runnable posted with runOnUiThread by the single-item share path when WeChat is not installed;
 * it shows a short install prompt naming the app.
 */
package com.app.wantoutiao.share;

import android.widget.Toast;

class WeChatMissingToast implements Runnable {
    final ShareManager2 manager;
    final String appName;

    WeChatMissingToast(ShareManager2 manager, String appName) {
        this.manager = manager;
        this.appName = appName;
    }

    @Override
    public void run() {
        Toast.makeText(manager.context, "请先安装" + appName, Toast.LENGTH_SHORT).show();

    }
}
