/*
 * Key listener for the sign bonus dialogs: releasing the back key makes TaskActivity re-check the
 * bonus entry, and returning false leaves back handling to the dialog.
 */
package com.app.wantoutiao.view.user.usertask;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final TaskActivity activity;

    DialogKeyListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {// 监听返回键  
            activity.refreshSignHongbao();
        }
        return false;
    }
}
