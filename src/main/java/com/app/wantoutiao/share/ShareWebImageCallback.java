package com.app.wantoutiao.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.share.ShareImgData;
import com.app.wantoutiao.bean.share.Img2Share;
import com.app.wantoutiao.manager.PreferenceHelper;

import java.io.File;

/**
 * Download listener for one web share image. index and statLabel pass straight through to
 * sendShare.
 */
class ShareWebImageCallback extends ImageDownloader.DownloadListener {
    final WebShareHelper composer;
    final Img2Share image;
    final String imageKey;
    final Activity activity;
    final ShareImgData shareBean;
    final int index;
    final String statLabel;
    ShareWebImageCallback(WebShareHelper composer,Img2Share image,String imageKey,Activity activity,ShareImgData shareBean,int index,String statLabel) {
        this.composer = composer;
        this.image = image;
        this.imageKey = imageKey;
        this.activity = activity;
        this.shareBean = shareBean;
        this.index = index;
        this.statLabel = statLabel;
    }

    @Override
    public void onSucess(final File baseImg) {

        //生成二维码
        if (!TextUtils.isEmpty(image.getShare())) {
            // When the image carries share content, a QR code is generated asynchronously and
            // sendShare runs from that callback. Otherwise the downloaded image is shared
            // directly.
            Bitmap iconBitmap = composer.getShareIcon();
            QrCodeUtils.createQrCodeAsync(AppApplication.getInstance(), image.getShare(), image.getSize(), iconBitmap, PreferenceHelper.getInstance().getPreferences(), new ShareQrCallback(this,baseImg));
        } else {
            if(baseImg == null){
                composer.sendShare(activity, shareBean, "", index, statLabel);
            }else{
                composer.sendShare(activity, shareBean, baseImg.getAbsolutePath(), index, statLabel);
            }

        }


    }

    @Override
    public void onFailure() {
        // A failed download still calls sendShare, with an empty path.
        composer.sendShare(activity, shareBean, "", index, statLabel);
    }
}
