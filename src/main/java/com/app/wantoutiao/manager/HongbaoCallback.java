/*
 * Listener for the dialog opened by UserInforManager.showRedeemDialog: the positive button closes
 * the dialog and the hosting Activity with RESULT_OK, and the negative button does nothing.
 */
package com.app.wantoutiao.manager;

import android.app.Activity;
import android.content.Context;

import com.app.wantoutiao.share.DialogManager;

class HongbaoCallback implements DialogManager.DialogListener {
    HongbaoCallback(UserInforManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    final UserInforManager manager;
    final Context context;

    @Override
    public void onPositive() {
        DialogManager.getInstance().dismissNormalDialog();
        try {
            // Clearing every queued message cancels the delayed what == -1 message from
            // showRedeemDialog, so the dialog cannot reappear after the Activity leaves.
            manager.handler.removeCallbacksAndMessages(null);
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((Activity) context).onBackPressed();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNegative() {

    }
}
