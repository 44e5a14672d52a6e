/*
 * Shrinks the image at the activity's outputPath and hands the result to uploadAvatar. The source
 * is decoded by BitmapUtils.decodeFileTo600 and written as JPEG into a new timestamped file in the
 * app cache directory; that file is uploaded. A missing source, a null bitmap, a false save result
 * or a null cache file each send message 111, which UserInfoHandler shows as the upload-failed
 * toast. The body matches ImageCompressRunnable step for step.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.utils.util.file.FileUtils;
import com.app.utils.util.image.BitmapUtils;

import java.io.File;

class ImageCompressFallbackRunnable implements Runnable {
    final UserInforActivity activity;

    ImageCompressFallbackRunnable(UserInforActivity userInforActivity) {
        this.activity = userInforActivity;
    }

    @Override
    public void run() {
        File file;
        new BitmapFactory.Options().inSampleSize = 1;
        File file2 = new File(this.activity.outputPath);
        try {
            file = FileUtils.createTimestampFile(this.activity.getCacheDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        if (file2 == null || !file2.exists()) {
            this.activity.handler.sendEmptyMessage(111);
            return;
        }
        Bitmap bitmap = BitmapUtils.decodeFileTo600(file2.getAbsolutePath());
        if (bitmap == null) {
            this.activity.handler.sendEmptyMessage(111);
        } else {
            boolean saved = BitmapUtils.saveAsJpeg(bitmap, file);
            if (file != null && saved) {
                this.activity.uploadAvatar(file);
            } else {
                this.activity.handler.sendEmptyMessage(111);
            }
        }
    }
}
