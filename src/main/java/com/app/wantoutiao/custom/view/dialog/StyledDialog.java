/*
 * Dialog subclass that calls an optional OnDismissListener after each dismiss() call on it; the
 * three constructors only forward to Dialog.
 */
package com.app.wantoutiao.custom.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class StyledDialog extends Dialog {

    private OnDismissListener dismissListener;

    public StyledDialog(Context context) {
        super(context);
    }

    public StyledDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected StyledDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // The listener runs after super.dismiss returns; with none set, dismissal behaves as in
        // Dialog.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {

        void onDismiss();
    }
}
