/*
 * Once the requested permission is granted, downloads the image currently shown in
 * ImageShowActivity into AppConstants.imgDir using the forced download. Results go to the
 * activity's downloadCallback. A denial does nothing.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.PermissionHelper;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.share.ImageDownloader;

import java.util.ArrayList;

class ImageSaveAction implements PermissionHelper.PermissionCallback {
    final ImageShowActivity activity;

    ImageSaveAction(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override // com.app.wantoutiao.base.PermissionHelper.PermissionCallback
    public void onGranted() {
        // The file name is the URL text after the last slash with .jpg appended: a/b/pic1 gives
        // pic1.jpg, and a name already ending in .png becomes name.png.jpg. currentIndex must be a
        // valid index into imageUrls.
        String imgName = ((String) activity.imageUrls.get(activity.currentIndex)).substring(((String) activity.imageUrls.get(activity.currentIndex)).lastIndexOf("/") + 1);
        ImageDownloader.getInstance().downloadFileForce((String) activity.imageUrls.get(activity.currentIndex), AppConstants.imgDir, imgName + ".jpg", activity.downloadCallback);
    }

    @Override // com.app.wantoutiao.base.PermissionHelper.PermissionCallback
    public void onDenied(ArrayList<String> permissions) {
    }
}
