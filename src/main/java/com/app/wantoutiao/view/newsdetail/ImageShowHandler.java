/*
 * Shows toasts for ImageShowActivity's download results, using the same 1010 and 1011 codes that
 * ImageDownloadCallback posts to activity.handler. Success shows the detail_image_down_prompt
 * resource, failure shows a fixed string, and other codes are ignored.
 */
package com.app.wantoutiao.view.newsdetail;

import android.os.Handler;
import android.os.Message;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;

class ImageShowHandler extends Handler {
    final ImageShowActivity activity;

    ImageShowHandler(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1010:
                // Any exception from the cast or from loading the string is swallowed, so a bad
                // 1010 message shows no toast rather than crashing.
                try {
                    String path = (String) msg.obj;
                    ToastUtil.showCenterText(activity.getResources().getString(R.string.detail_image_down_prompt));
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1011:
                ToastUtil.showCenterText("下载失败,网络异常");
                return;
            default:
                return;
        }
    }
}
