/*
 * Runnable that saves a shared image, given as Base64 in Img2Share, into AppConstants.imgDir under
 * the given file name through ShareManager2, passing a ShareCallback built around this runnable.
 * The share data, share type and extra string are not read in run(); the callback receives this
 * object and so can reach them.
 */
package com.app.wantoutiao.share;

import android.app.Activity;

import com.app.wantoutiao.bean.share.ShareImgData;
import com.app.wantoutiao.bean.share.Img2Share;
import com.app.wantoutiao.router.AppConstants;

class ShareImageRunnable implements Runnable {
    final WebShareHelper helper;
    final Activity activity;
    final Img2Share shareImg;
    final String fileName;
    final ShareImgData shareBean;
    final int shareType;
    final String extra;

    ShareImageRunnable(WebShareHelper webShareHelper, Activity activity, Img2Share webShareImg, String str, ShareImgData webShareBean, int i, String str2) {
        this.helper = webShareHelper;
        this.activity = activity;
        this.shareImg = webShareImg;
        this.fileName = str;
        this.shareBean = webShareBean;
        this.shareType = i;
        this.extra = str2;
    }

    @Override
    public void run() {
        ShareManager2.getInstance(this.activity).saveBase64Image(this.shareImg.getImg(), AppConstants.imgDir, this.fileName, new ShareCallback(this));
    }
}
