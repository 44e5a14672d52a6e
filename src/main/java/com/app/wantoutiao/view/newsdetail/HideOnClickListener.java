/*
 * Hides whichever view was clicked by setting it to GONE (8), so it also gives up its layout
 * space; a null view is ignored.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;

    HideOnClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v != null) {
            v.setVisibility(8);
        }
    }
}
