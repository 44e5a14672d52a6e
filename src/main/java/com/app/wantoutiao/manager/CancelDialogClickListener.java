/*
 * Handles the cancel tap on the login prompt: it dismisses the custom dialog, then calls
 * showNextDialog with the activity and page saved by the manager, so the queue moves on.
 */
package com.app.wantoutiao.manager;

import android.view.View;

import com.app.wantoutiao.share.DialogManager;

class CancelDialogClickListener implements View.OnClickListener {
    final PromoDialogManager outer;

    CancelDialogClickListener(PromoDialogManager outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().dismissCustomDialog();
        outer.showNextDialog(outer.activity, outer.pageType);
    }
}
