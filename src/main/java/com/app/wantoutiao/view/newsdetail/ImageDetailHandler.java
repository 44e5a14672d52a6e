/*
 * Turns download-result messages into toasts on the handler's thread. Code 1010 shows the
 * detail_image_down_prompt string, 1011 shows the neterror string, and any other code is ignored.
 */
package com.app.wantoutiao.view.newsdetail;

import android.os.Handler;
import android.os.Message;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;

class ImageDetailHandler extends Handler {
    final ImageDetailActivity activity;

    ImageDetailHandler(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1010:
                // The path carried in msg.obj is cast to String but is not put into the toast.
                String path = (String) msg.obj;
                ToastUtil.showCenterText(activity.getResources().getString(R.string.detail_image_down_prompt));
                return;
            case 1011:
                ToastUtil.showCenterText(activity.getResources().getString(R.string.neterror));
                return;
            default:
                return;
        }
    }
}
