/*
 * A download listener for one image of a share batch. A successful download either goes to
 * asynchronous QR generation, which ShareCodeLoadCallback continues, or is stored directly. A
 * failed download stores null. A stored outcome adds one entry to the shared results list, and the
 * entry that brings its size to images.size() clears the list and calls shareFileArray with the
 * files array.
 */
package com.app.wantoutiao.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.share.ShareImgData;
import com.app.wantoutiao.bean.share.Img2Share;
import com.app.wantoutiao.manager.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享图片下载回调，有二维码内容时生成二维码合成，全部图片处理完后分享
 */
class ShareImageLoadCallback extends ImageDownloader.DownloadListener {
    final WebShareHelper builder;
    final Img2Share shareImg;
    final int index;
    final File[] files;
    final ArrayList results;
    final List images;
    final Activity activity;
    final ShareImgData shareBean;
    final String title;

    ShareImageLoadCallback(WebShareHelper builder, Img2Share shareImg, int index, File[] files, ArrayList results, List images, Activity activity, ShareImgData shareBean, String title) {
        this.builder = builder;
        this.shareImg = shareImg;
        this.index = index;
        this.files = files;
        this.results = results;
        this.images = images;
        this.activity = activity;
        this.shareBean = shareBean;
        this.title = title;
    }

    @Override
    public void onSucess(File file) {
        if (!TextUtils.isEmpty(shareImg.getShare())) {
            Bitmap icon = builder.getShareIcon();
            QrCodeUtils.createQrCodeAsync(AppApplication.getInstance(),shareImg.getShare(), shareImg.getSize(), icon, PreferenceHelper.getInstance().getPreferences(),
                    new ShareCodeLoadCallback(this, file));
        } else {
            files[index] = file;
            results.add(file);
            // The results list is emptied before it is passed on, so the same list starts from
            // zero for the next batch.
            if (results.size() >= images.size()) {
                results.clear();
                builder.shareFileArray(activity, shareBean, files, results, title);
            }
        }
    }

    @Override
    public void onFailure() {
        // A failed download leaves a null slot but still counts toward the total. For example,
        // with 2 images and one failure, the batch is still shared once the other image finishes.
        files[index] = null;
        results.add(null);
        if (results.size() >= images.size()) {
            results.clear();
            builder.shareFileArray(activity, shareBean, files, results, title);
        }



    }
}
