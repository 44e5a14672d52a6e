/*
 * Click listener bound to a CommentDetailActivity whose onClick is empty, so a click on its view
 * does nothing here.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;

    NoopClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
