/*
 * Runs once PermissionHelper reports the permission as granted. It takes the gallery item at the
 * activity's currentPosition from detailBean and passes its URL to ImageDownloader, with the
 * activity's downloadListener, to save under AppConstants.imgDir. A denial does nothing.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.PermissionHelper;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.share.ImageDownloader;

import java.util.ArrayList;

// 保存图片的回调接口
class ImageDownloadListener implements PermissionHelper.PermissionCallback {
    final ImageDetailActivity activity;

    ImageDownloadListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        String imageURL = activity.detailBean.getGalleryList().get(activity.currentPosition).getGalleryUrl();
        // The file name is the text after the URL's last slash plus ".jpg", so ".../a/b123" saves
        // as "b123.jpg"; a URL with no slash keeps its whole text, because lastIndexOf returns -1.
        String filename = imageURL.substring(activity.detailBean.getGalleryList().get(activity.currentPosition).getGalleryUrl().lastIndexOf("/") + 1) + ".jpg";
        ImageDownloader.getInstance().downloadFileForce(activity.detailBean.getGalleryList().get(activity.currentPosition).getGalleryUrl(), AppConstants.imgDir, filename, activity.downloadListener);
        ToastUtil.showCenterText("开始下载");
    }

    @Override
    public void onDenied(ArrayList<String> deniedList) {

    }
}
