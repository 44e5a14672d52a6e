package com.app.wantoutiao.view.user.usertask;

import android.view.View;

/**
 * Closes the sign bonus dialog after re-checking the sign bonus entry, as the share dialog does.
 */
class CancelListener implements View.OnClickListener {
    final TaskActivity activity;

    CancelListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshSignHongbao();
        if (activity.hongbaoDialog != null) {
            activity.hongbaoDialog.dismiss();
        }
    }
}
