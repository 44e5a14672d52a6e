/*
 * Runs AvatarClickListener's camera launch after the camera permission is granted. It creates the
 * photo file, records its absolute path in the activity's imagePath, and starts capture with
 * request code 67. A denial does nothing.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.content.Intent;
import android.net.Uri;

import com.app.utils.util.file.FileUtils;
import com.app.wantoutiao.base.PermissionHelper;
import com.app.wantoutiao.router.AppConstants;

import java.io.File;
import java.util.ArrayList;

class CameraPermissionCallback implements PermissionHelper.PermissionCallback {
    final AvatarClickListener parent;

    CameraPermissionCallback(AvatarClickListener avatarClickListener) {
        this.parent = avatarClickListener;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // If no app can handle the capture intent, no file is created and nothing starts.
        if (intent.resolveActivity(this.parent.activity.getPackageManager()) != null) {
            File photoFile = FileUtils.createPhotoFile(this.parent.activity, AppConstants.imgDir);
            this.parent.activity.imagePath = photoFile.getAbsolutePath();
            intent.putExtra("output", Uri.fromFile(photoFile));
            this.parent.activity.startActivityForResult(intent, 67);
        }
    }

    @Override
    public void onDenied(ArrayList<String> arrayList) {
    }
}
