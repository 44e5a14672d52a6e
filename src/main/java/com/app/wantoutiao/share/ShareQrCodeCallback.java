package com.app.wantoutiao.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.wantoutiao.router.AppConstants;

import java.io.File;

/**
 * Composes the generated QR bitmap onto the base image at insertData's x and y, then passes the
 * file to sendShare.
 */
class ShareQrCodeCallback implements QrCodeUtils.QrCodeCallback {
    final ShareCallback owner;
    final File qrFile;

    ShareQrCodeCallback(ShareCallback owner,File qrFile){
        this.owner = owner;
        this.qrFile = qrFile;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {

        Bitmap baseBitmap = null;
        // With no base file nothing is sent.
        if (qrFile != null) {
            baseBitmap = BitmapFactory.decodeFile(qrFile.getAbsolutePath());
            String composeImageName = AppConstants.imgDir + File.separator + owner.task.fileName+"_shareqrcode.jpg";
            File composedFile = owner.task.helper.composeImage(baseBitmap, bitmap, owner.task.shareImg.getX(), owner.task.shareImg.getY(),composeImageName);
            owner.task.helper.sendShare(owner.task.activity,owner.task.shareBean,composedFile.getAbsolutePath(), owner.task.shareType,owner.task.extra);
        }
    }

    @Override
    public void onFailure(String errMsg) {
        // When QR generation fails, the plain base image is shared, or an empty path if there is
        // none.
        if(qrFile == null){
            owner.task.helper.sendShare(owner.task.activity,owner.task.shareBean,"", owner.task.shareType,owner.task.extra);
            return;
        }
        owner.task.helper.sendShare(owner.task.activity,owner.task.shareBean,qrFile.getAbsolutePath(), owner.task.shareType,owner.task.extra);
    }
}
