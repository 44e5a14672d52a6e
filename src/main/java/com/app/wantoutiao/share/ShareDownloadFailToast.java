/*
 * Shows a short toast saying the share image download failed, using the context of the calling
 * callback's manager; ShareTimelineCallback posts it to the UI thread.
 */
package com.app.wantoutiao.share;

import android.widget.Toast;

class ShareDownloadFailToast implements Runnable {
    final ShareTimelineCallback caller;

    ShareDownloadFailToast(ShareTimelineCallback caller) {
        this.caller = caller;
    }

    @Override
    public void run() {
        Toast.makeText(caller.manager.context, "分享图片下载失败,请重试", Toast.LENGTH_SHORT).show();
    }
}
