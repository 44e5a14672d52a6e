/*
 * Click handler, created with an UpgradeChecker and a dialog, that dismisses that dialog when
 * clicked; with a null dialog the click does nothing.
 */
package com.app.wantoutiao.share;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    final UpgradeChecker checker;

    CancelClickListener(UpgradeChecker upgradeChecker, Dialog dialog) {
        this.checker = upgradeChecker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
