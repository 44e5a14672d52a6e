/*
 * A short toast saying the image could not be obtained, posted by shareWebImage when the image URL
 * is empty.
 */
package com.app.wantoutiao.share;

import android.widget.Toast;

class ShareImageFailToast implements Runnable  {
    final ShareManager2 manager;

    ShareImageFailToast(ShareManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Toast.makeText(manager.context, "图片获取失败,请重试", Toast.LENGTH_SHORT).show();
    }
}
