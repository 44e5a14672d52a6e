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
            String composeImageName = AppConstants.imgDir + File.separator + owner.shareData.imageKey+"_shareqrcode.jpg";
            File composedFile = owner.shareData.composer.composeImage(baseBitmap, bitmap, owner.shareData.insertData.getX(), owner.shareData.insertData.getY(),composeImageName);
            owner.shareData.composer.sendShare(owner.shareData.activity,owner.shareData.shareBean,composedFile.getAbsolutePath(), owner.shareData.index,owner.shareData.statLabel);
        }
    }

    @Override
    public void onFailure(String errMsg) {
        // When QR generation fails, the plain base image is shared, or an empty path if there is
        // none.
        if(qrFile == null){
            owner.shareData.composer.sendShare(owner.shareData.activity,owner.shareData.shareBean,"", owner.shareData.index,owner.shareData.statLabel);
            return;
        }
        owner.shareData.composer.sendShare(owner.shareData.activity,owner.shareData.shareBean,qrFile.getAbsolutePath(), owner.shareData.index,owner.shareData.statLabel);
    }
}
