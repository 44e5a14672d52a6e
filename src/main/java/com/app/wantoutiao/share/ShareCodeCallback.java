/*
 * Finishes one batch slot after QR generation started by ShareBackCallback. The saved background
 * is decoded, the QR bitmap is drawn onto it at the Img2Share coordinates, and the composed file
 * takes the slot. The shared batch state is read and updated through parent.task.
 */
package com.app.wantoutiao.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.wantoutiao.router.AppConstants;

import java.io.File;

/**
 * 二维码生成回调，处理二维码与Base64图片合并
 * <p>
 * 二维码生成成功后，与Base64解码的图片合成
 * 生成最终的分享图片
 */
class ShareCodeCallback implements QrCodeUtils.QrCodeCallback {
    final ShareBackCallback parent;
    final File file;

    ShareCodeCallback(ShareBackCallback parent, File file) {
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void onSuccess(Bitmap qrCodeBitmap) {
        if (file != null) {
            Bitmap fileBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // The composed image is saved as <index>sharecode.jpg in the image directory, e.g.
            // index 0 gives 0sharecode.jpg.
            String save = AppConstants.imgDir + File.separator + parent.task.index + "sharecode.jpg";
            File file1 = parent.task.builder.composeImage(fileBitmap, qrCodeBitmap, parent.task.shareImg.getX(), parent.task.shareImg.getY(), save);
            parent.task.files[parent.task.index] = file1;
            parent.task.results.add(file1);
            if (parent.task.results.size() >= parent.task.images.size()) {
                parent.task.results.clear();
                parent.task.builder.shareFileArray(parent.task.activity, parent.task.shareBean, parent.task.files, parent.task.results, parent.task.title);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // Failure still fills the slot with the uncomposed file and counts it, so the batch can
        // reach its total and be shared.
        parent.task.files[parent.task.index] = file;
        parent.task.results.add(file);
        if (parent.task.results.size() >= parent.task.images.size()) {
            parent.task.results.clear();
            parent.task.builder.shareFileArray(parent.task.activity, parent.task.shareBean, parent.task.files, parent.task.results, parent.task.title);

        }
    }



}
