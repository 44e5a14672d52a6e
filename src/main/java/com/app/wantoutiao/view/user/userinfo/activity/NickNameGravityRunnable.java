/*
 * Sets the horizontal gravity of UserInforActivity's signatureText from the number of lines it
 * currently lays out to. It does nothing when the view or its layout params are missing.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.view.Gravity;

class NickNameGravityRunnable implements Runnable {
    final UserInforActivity activity;

    NickNameGravityRunnable(UserInforActivity userInforActivity) {
        this.activity = userInforActivity;
    }

    // Right-align a single line, left-align once the text wraps
    @Override
    public void run() {
        if (this.activity.signatureText != null && this.activity.signatureText.getLayoutParams() != null) {
            if (this.activity.signatureText.getLineCount() == 1) {
                this.activity.signatureText.setGravity(Gravity.RIGHT);
            } else if (this.activity.signatureText.getLineCount() == 2) {
                this.activity.signatureText.setGravity(Gravity.LEFT);
            }
        }
    }
}
