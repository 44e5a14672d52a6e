/*
 * Negative-button handler of the download confirmation dialog in GdtNativeListItem3; it only
 * dismisses the dialog, so the ad never receives the click.
 */
package com.app.wantoutiao.ad.nativelist;

import android.content.DialogInterface;

class Item3DismissListener implements DialogInterface.OnClickListener {

    final GdtNativeListItem3 owner;

    Item3DismissListener(GdtNativeListItem3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
