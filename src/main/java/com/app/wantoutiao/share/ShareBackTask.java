/*
 * A Runnable that handles one image of a share batch by writing its Base64 data into the image
 * directory; ShareBackCallback then continues the work. The files array, the results list and the
 * images list are shared by the tasks of a batch. Each task writes only its own index in files,
 * and results grows by one entry for each finished image.
 */
package com.app.wantoutiao.share;

import android.app.Activity;

import com.app.wantoutiao.bean.share.ShareImgData;
import com.app.wantoutiao.bean.share.Img2Share;
import com.app.wantoutiao.router.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base64图片保存任务，将分享背景图的Base64数据解码并保存为图片文件
 * 保存完成后由 ShareBackCallback 继续处理二维码合成
 */
class ShareBackTask implements Runnable {
    final WebShareHelper builder;
    final Activity activity;
    final Img2Share shareImg;
    final int index;
    final File[] files;
    final ArrayList results;
    final List images;
    final ShareImgData shareBean;
    final String title;

    ShareBackTask(WebShareHelper builder, Activity activity, Img2Share shareImg, int index, File[] files, ArrayList results, List images, ShareImgData shareBean, String title) {
        this.builder = builder;
        this.activity = activity;
        this.shareImg = shareImg;
        this.index = index;
        this.files = files;
        this.results = results;
        this.images = images;
        this.shareBean = shareBean;
        this.title = title;
    }

    @Override
    public void run() {
        // The file name is built from the index, so index 2 gives 2_shareback.jpg and tasks in the
        // same batch write separate files.
        ShareManager2.getInstance(activity)
                .saveBase64Image(shareImg.getImg(), AppConstants.imgDir,
                        index + "_shareback.jpg",
                        new ShareBackCallback(this));
    }
}
