/*
 * Positive-button handler of GdtNativeListItem1's download dialog; it reads owner.adData when
 * pressed, not when the dialog opened, and forwards the originally clicked view to onClicked.
 */
package com.app.wantoutiao.ad.nativelist;

import android.content.DialogInterface;
import android.view.View;

class Item1DownloadConfirmListener implements DialogInterface.OnClickListener {

    final GdtNativeListItem1 owner;
    
    final View view;

    Item1DownloadConfirmListener(GdtNativeListItem1 owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.adData.onClicked(view);
    }
}
