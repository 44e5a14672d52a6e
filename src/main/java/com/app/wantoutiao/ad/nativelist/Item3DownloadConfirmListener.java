/*
 * Positive-button handler of GdtNativeListItem3's download dialog; it reads owner.adData when
 * pressed, not when the dialog opened, and forwards the originally clicked view to onClicked.
 */
package com.app.wantoutiao.ad.nativelist;

import android.content.DialogInterface;
import android.view.View;

class Item3DownloadConfirmListener implements DialogInterface.OnClickListener {

    final GdtNativeListItem3 owner;
    
    final View view;

    Item3DownloadConfirmListener(GdtNativeListItem3 owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.adData.onClicked(view);
    }
}
