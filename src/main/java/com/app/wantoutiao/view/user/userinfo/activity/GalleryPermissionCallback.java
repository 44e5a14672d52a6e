/*
 * Once read-storage permission is granted, opens ImageSelectorActivity with the same arguments
 * AvatarClickListener passes. The gallery pick then proceeds as if the permission had been held at
 * click time. A denial does nothing.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import com.app.utils.imageselector.view.ImageSelectorActivity;
import com.app.wantoutiao.base.PermissionHelper;

import java.util.ArrayList;

class GalleryPermissionCallback implements PermissionHelper.PermissionCallback {
    final AvatarClickListener parent;

    GalleryPermissionCallback(AvatarClickListener avatarClickListener) {
        this.parent = avatarClickListener;
    }

    @Override
    public void onGranted() {
        ImageSelectorActivity.start(this.parent.activity, 1, 2, false, false, true);
    }

    @Override
    public void onDenied(ArrayList<String> arrayList) {
    }
}
