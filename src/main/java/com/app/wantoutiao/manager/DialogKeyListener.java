/*
 * Key handler given to every dialog PromoDialogManager shows; it acts only when the dialog is the
 * one DialogManager currently holds as its custom dialog.
 */
package com.app.wantoutiao.manager;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.app.wantoutiao.share.DialogManager;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final PromoDialogManager outer;

    DialogKeyListener(PromoDialogManager outer) {
        this.outer = outer;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isShowing = false;
        if (dialog == DialogManager.getInstance().getCustomDialog()) {
            isShowing = true;
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent
                    .ACTION_UP)) {
                DialogManager.getInstance().dismissCustomDialog();
                outer.showNextDialog(outer.activity, outer.pageType);
            }
        }
        // Returning true consumes every key on that dialog, including the back key's down event,
        // so only the up event above closes it and advances the queue; other dialogs get false and
        // keep default handling.
        return isShowing;
    }
}
