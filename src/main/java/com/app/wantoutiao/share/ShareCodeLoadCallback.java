/*
 * The same completion step as for Base64 images, but for an image fetched by
 * ShareImageLoadCallback. The downloaded file is combined with the QR bitmap, and the result is
 * stored in the parent's shared files array and results list.
 */
package com.app.wantoutiao.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.wantoutiao.router.AppConstants;

import java.io.File;

/**
 * 二维码生成回调，将二维码合成到下载的分享图片上
 */
class ShareCodeLoadCallback implements QrCodeUtils.QrCodeCallback {
    final ShareImageLoadCallback parent;
    final File file;

    ShareCodeLoadCallback(ShareImageLoadCallback parent, File file) {
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void onSuccess(Bitmap qrCodeBitmap) {
        if (file != null) {
            Bitmap fileBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // This uses the same naming as ShareCodeCallback, so both paths write the same file
            // name for a given index.
            String save = AppConstants.imgDir + File.separator + parent.index + "sharecode.jpg";
            File file1 = parent.builder.composeImage(fileBitmap, qrCodeBitmap, parent.shareImg.getX(), parent.shareImg.getY(), save);
            parent.files[parent.index] = file1;
            parent.results.add(file1);
            if (parent.results.size() >= parent.images.size()) {
                parent.results.clear();
                parent.builder.shareFileArray(parent.activity, parent.shareBean, parent.files, parent.results, parent.title);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // On failure the uncomposed download takes the slot and still counts toward images.size().
        parent.files[parent.index] = file;
        parent.results.add(file);
        if (parent.results.size() >= parent.images.size()) {
            parent.results.clear();
            parent.builder.shareFileArray(parent.activity, parent.shareBean, parent.files, parent.results, parent.title);
        }
    }
}
