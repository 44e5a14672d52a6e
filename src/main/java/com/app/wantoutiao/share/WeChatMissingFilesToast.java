/*
 * Shows a short toast asking the user to install the named app, and is posted to the UI thread by
 * the multi-file share path when WeChat is not installed.
 */
package com.app.wantoutiao.share;

import android.widget.Toast;

class WeChatMissingFilesToast implements Runnable {
    final ShareManager2 manager;
    final String appName;

    WeChatMissingFilesToast(ShareManager2 manager, String appName) {
        this.manager = manager;
        this.appName = appName;
    }

    @Override
    public void run() {
        Toast.makeText(manager.context, "请先安装" + appName, Toast.LENGTH_SHORT).show();
    }
}
