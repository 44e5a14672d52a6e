/*
 * Dialog confirm handler: it closes the dialog, then starts the download with the context, URL and
 * title stored when the dialog was built.
 */
package com.app.wantoutiao.service;

import android.content.Context;
import android.content.DialogInterface;

final class RetryDownloadClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final String url;
    final String title;

    RetryDownloadClickListener(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DownLoadService.downloadFile(context, url, title);
    }
}
