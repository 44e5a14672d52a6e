package com.app.wantoutiao.view.user.usertask;

import android.view.View;
import android.widget.TextView;

/**
 * "Open" button of the sign bonus dialog; errors are shown in the dialog's message view.
 */
class HongbaoButtonListener implements View.OnClickListener {
    final TaskActivity activity;
    final View button;
    final TextView message;

    HongbaoButtonListener(TaskActivity activity, View button, TextView message) {
        this.activity = activity;
        this.button = button;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        activity.animateBonus(button, message);
    }
}
