/*
 * Listens to the report success confirmation: the positive button dismisses the shared normal
 * dialog, and the negative button does nothing.
 */
package com.app.wantoutiao.custom.view.dialog;

import com.app.wantoutiao.share.DialogManager;

class ReportDialogCallback implements DialogManager.DialogListener {

    final ReportDialog dialog;

    ReportDialogCallback(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositive() {
        DialogManager.getInstance().dismissNormalDialog();
    }

    @Override
    public void onNegative() {
    }
}
