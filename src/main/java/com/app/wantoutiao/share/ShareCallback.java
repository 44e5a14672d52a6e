/*
 * Continues a share once the image from ShareImageRunnable has been saved to a path. When the
 * share item carries QR content, a QR code of the given size is built asynchronously, with the
 * helper's share icon as its logo. ShareQrCodeCallback then takes over with the saved image.
 * Without QR content, the share is sent at once with the image's absolute path, and start and
 * failure events are ignored.
 */
package com.app.wantoutiao.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.manager.PreferenceHelper;

import java.io.File;

class ShareCallback implements ShareManager2.SaveCallback {
    final ShareImageRunnable task;

    ShareCallback(ShareImageRunnable task) {
        this.task = task;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String imgUrl) {
        File image = new File(imgUrl);
        if (!TextUtils.isEmpty(task.shareImg.getShare())) {

            Bitmap logoBitmap = task.helper.getShareIcon();
            QrCodeUtils.createQrCodeAsync(AppApplication.getInstance(), task.shareImg.getShare(), task.shareImg.getSize(), logoBitmap, PreferenceHelper.getInstance().getPreferences(), new ShareQrCodeCallback(this, image));
        } else {
            if (image == null) {
                task.helper.sendShare(task.activity, task.shareBean, "", task.shareType, task.extra);
            } else {
                task.helper.sendShare(task.activity, task.shareBean, image.getAbsolutePath(), task.shareType, task.extra);
            }
        }
    }

    @Override
    public void onFailure() {

    }
}
