/*
 * Posted by MainActivity.onCreate with a 1000 ms delay, it shows the READ_PHONE_STATE permission
 * dialog and then stores firstshowPermissionImei as true, the value onCreate checks before posting
 * it.
 */
package com.app.wantoutiao.view.main;

import android.Manifest;

import com.app.wantoutiao.custom.view.dialog.PermissionDialog;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.PrefKeys;

class PhonePermissionRunnable implements Runnable {

    final MainActivity activity;

    PhonePermissionRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionDialog.getInstance().showPermissionDialog(activity, true, new String[]{Manifest.permission.READ_PHONE_STATE});
        PreferenceHelper.getInstance().putBoolean(PrefKeys.firstshowPermissionImei, true);
    }
}
