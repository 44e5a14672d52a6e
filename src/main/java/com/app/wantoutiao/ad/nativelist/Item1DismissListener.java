/*
 * Negative-button handler of the download confirmation dialog in GdtNativeListItem1; it only
 * dismisses the dialog, so the ad never receives the click.
 */
package com.app.wantoutiao.ad.nativelist;

import android.content.DialogInterface;

class Item1DismissListener implements DialogInterface.OnClickListener {

    final GdtNativeListItem1 owner;

    Item1DismissListener(GdtNativeListItem1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
