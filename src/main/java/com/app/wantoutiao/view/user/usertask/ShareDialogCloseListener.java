package com.app.wantoutiao.view.user.usertask;

import android.view.View;

/**
 * Share dialog close button: TaskActivity first re-checks the bonus entry, then the share dialog
 * is dismissed if one exists.
 */
class ShareDialogCloseListener implements View.OnClickListener {
    final TaskActivity activity;

    ShareDialogCloseListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshSignHongbao();
        if (activity.shareDialog != null) {
            activity.shareDialog.dismiss();
        }
    }
}
