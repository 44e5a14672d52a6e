/*
 * Handles taps in UserInforActivity's avatar chooser. Every tap first dismisses the activity's
 * headDialog, and the clicked view's id then picks a route: tv_apphead opens AvatarActivity,
 * tv_bottom opens ImageSelectorActivity, and tv_top starts a camera capture into a new photo file.
 * When the needed permission is missing, GalleryPermissionCallback or CameraPermissionCallback
 * receives the grant and repeats the same launch. The camera route stores the photo's absolute
 * path in imagePath, which AvatarUploadCallback later deletes.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.utils.imageselector.view.ImageSelectorActivity;
import com.app.utils.util.file.FileUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.PermissionHelper;
import com.app.wantoutiao.router.AppConstants;

import java.io.File;

class AvatarClickListener implements View.OnClickListener {
    final UserInforActivity activity;

    AvatarClickListener(UserInforActivity userInforActivity) {
        this.activity = userInforActivity;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            if (this.activity.headDialog != null && this.activity.headDialog != null) {
                // An exception from dismiss is caught and only printed, so it cannot stop the
                // chosen action below.
                try {
                    this.activity.headDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            switch (view.getId()) {
                case R.id.tv_apphead:
                    this.activity.startActivity(new Intent(this.activity.activity, AvatarActivity.class));
                    return;
                case R.id.tv_bottom:
                    String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE"};
                    if (PermissionHelper.hasPermissions(storagePermissions)) {
                        ImageSelectorActivity.start(this.activity, 1, 2, false, false, true);
                        return;
                    } else {
                        PermissionHelper.requestPermissions(storagePermissions, new GalleryPermissionCallback(this));
                        return;
                    }
                case R.id.tv_top:
                    String[] cameraPermissions = {"android.permission.CAMERA"};
                    if (PermissionHelper.hasPermissions(cameraPermissions)) {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // resolveActivity returns null when no installed app handles the capture
                        // intent. The tap then does nothing, and no photo file is created.
                        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                            File photoFile = FileUtils.createPhotoFile(this.activity, AppConstants.imgDir);
                            this.activity.imagePath = photoFile.getAbsolutePath();
                            // The "output" extra makes the camera app write the full image into
                            // photoFile. 67 is the request code the activity's result handling
                            // receives.
                            intent.putExtra("output", Uri.fromFile(photoFile));
                            try {
                                this.activity.startActivityForResult(intent, 67);
                                return;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        PermissionHelper.requestPermissions(cameraPermissions, new CameraPermissionCallback(this));
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
