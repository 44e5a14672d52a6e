/*
 * Completes a single-image share after QR generation. The QR bitmap is placed on the downloaded
 * picture at the coordinates of request.image, and the composed file is passed to
 * request.composer.sendShare along with the request's activity, shareBean, index and statLabel.
 */
package com.app.wantoutiao.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.wantoutiao.router.AppConstants;

import java.io.File;

/**
 * 二维码生成回调，处理二维码与分享图片合并的逻辑
 * <p>
 * 生成成功后，将二维码合成到背景图片上，作为分享图片调用分享
 * 生成失败时使用原图分享，原图不存在时传入空路径
 */
class ShareQrCallback implements QrCodeUtils.QrCodeCallback {
    final ShareWebImageCallback request;

    final File file;

    ShareQrCallback(ShareWebImageCallback request, File file) {
        this.request = request;
        this.file = file;
    }

    @Override
    public void onSuccess(Bitmap qrCodeBitmap) {
        if (file != null) {
            Bitmap fileBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // The composed image goes to imgDir/<imageKey>_shareqrcode.jpg, so requests with the
            // same imageKey write to the same file.
            String save = AppConstants.imgDir + File.separator +
                    request.imageKey + "_shareqrcode.jpg";
            File shareFile = request.composer.composeImage(fileBitmap, qrCodeBitmap, request.image.getX(),
                    request.image.getY(), save);
            // sendShare receives the absolute path, which requires composeImage to return a
            // non-null File at this point.
            request.composer.sendShare(request.activity, request.shareBean, shareFile.getAbsolutePath(),
                    request.index, request.statLabel);
        } else {
            request.composer.sendShare(request.activity, request.shareBean, "",
                    request.index, request.statLabel);
        }
    }

    @Override
    public void onFailure(String message) {
        if (file == null){
            request.composer.sendShare(request.activity, request.shareBean, "",
                    request.index, request.statLabel);
        }else {
            // On failure the uncomposed original is shared, so the user still gets the picture
            // without the QR code.
            request.composer.sendShare(request.activity, request.shareBean, file.getAbsolutePath(),
                    request.index, request.statLabel);
        }

    }
}
