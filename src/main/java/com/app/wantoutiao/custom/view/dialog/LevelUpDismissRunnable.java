/*
 * Delayed task that closes PermissionDialog's stored level-up dialog if one exists and the given
 * activity is not finishing; showLevelUpDialog posts it two seconds after showing.
 */
package com.app.wantoutiao.custom.view.dialog;

import android.app.Activity;

class LevelUpDismissRunnable implements Runnable {
    final PermissionDialog manager;
    final Activity activity;

    LevelUpDismissRunnable(PermissionDialog manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (manager.levelUpDialog != null && !activity.isFinishing()) {
            manager.levelUpDialog.dismiss();
        }
    }
}
