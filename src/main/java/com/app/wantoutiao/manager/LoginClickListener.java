/*
 * Handles the register button on the login prompt: it dismisses the custom dialog and opens login
 * for the captured activity; unlike the cancel path, it does not advance the promotion queue.
 */
package com.app.wantoutiao.manager;

import android.app.Activity;
import android.view.View;

import com.app.wantoutiao.share.DialogManager;

class LoginClickListener implements View.OnClickListener {
    final PromoDialogManager outer;
    final Activity activity;

    LoginClickListener(PromoDialogManager PromoDialogManager, Activity context) {
        this.outer = PromoDialogManager;
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().dismissCustomDialog();
        UserInforManager.getInstance().openLogin(activity);
    }
}
