/*
 * Click listener whose only effect is to close the custom dialog shown through DialogManager,
 * whichever view was clicked.
 */
package com.app.wantoutiao.view.main.mine;

import android.view.View;

import com.app.wantoutiao.share.DialogManager;

class DismissClickListener implements View.OnClickListener {
    final MineFragment owner;

    DismissClickListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        DialogManager.getInstance().dismissCustomDialog();
    }
}
