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
        if (!TextUtils.isEmpty(task.shareBean.getShare())) {

            Bitmap logoBitmap = task.helper.getLogoBitmap();
            QrCodeUtils.createQrCodeAsync(AppApplication.getInstance(), task.shareBean.getShare(), task.shareBean.getSize(), logoBitmap, PreferenceHelper.getInstance().getPreferences(), new ShareQrCodeCallback(this, image));
        } else {
            if (image == null) {
                WebShareHelper.access$2600(task.helper, task.context, task.platform, "", task.title, task.content);
            } else {
                WebShareHelper.access$2600(task.helper, task.context, task.platform, image.getAbsolutePath(), task.title, task.content);
            }
        }
    }

    @Override
    public void onFailure() {

    }
}
