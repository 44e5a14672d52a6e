/*
 * Click handler for the upgrade dialog's download action. It dismisses the dialog if one is
 * present, then starts DownLoadService with the version's URL and a file name built from the app
 * name and the version number.
 */
package com.app.wantoutiao.share;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.AppVersion;
import com.app.wantoutiao.service.DownLoadService;

class DownloadClickListener implements View.OnClickListener {
    final UpgradeChecker checker;
    final Dialog dialog;
    final Context context;
    final AppVersion appVersion;

    DownloadClickListener(UpgradeChecker upgradeChecker, Dialog dialog, Context context, AppVersion appVersion) {
        this.checker = upgradeChecker;
        this.dialog = dialog;
        this.context = context;
        this.appVersion = appVersion;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // appVersion must be non-null; the name is a plain concatenation, so app name "X" and
        // version "2.1" give "X2.1".
        DownLoadService.startDownload(this.context, this.appVersion.getUrl(), AppApplication.getInstance().getString(R.string.app_name) + this.appVersion.getVarsionNum());
    }
}
