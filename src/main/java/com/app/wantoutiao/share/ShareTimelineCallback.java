/*
 * A listener for the download started by shareWebImage. It shows a loading dialog while the
 * download runs, then hands the local file to shareInternal aimed at the WeChat timeline activity,
 * or posts a failure toast.
 */
package com.app.wantoutiao.share;

import android.app.Activity;

import java.io.File;

/**
 * 下载分享图后分享到微信朋友圈
 */
class ShareTimelineCallback extends ImageDownloader.DownloadListener {
    final ShareManager2 manager;
    final String title;
    final String text;
    final String eventId;

    ShareTimelineCallback(ShareManager2 manager, String title, String text, String eventId) {
        this.manager = manager;
        this.title = title;
        this.text = text;
        this.eventId = eventId;
    }

    @Override
    public void onStart() {
        // The dialog is shown only for an Activity context, but dismissLoading is called on both
        // outcomes.
        if (manager.context instanceof Activity){
            DialogManager.getInstance().showLoading((Activity) manager.context, "正在分享...");
        }
    }

    @Override
    public void onSucess(File file) {
        DialogManager.getInstance().dismissLoading();

        // A null file only closes the dialog and shares nothing.
        if (file != null) {
            manager.shareInternal("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI",
                    "微信", title, text,
                    ShareManager2.TYPE_IMAGE, file.getAbsolutePath(), eventId);

        }
    }

    @Override
    public void onFailure() {
        DialogManager.getInstance().dismissLoading();

        // The cast is inside the try, so a non-Activity context is caught and printed instead of
        // propagating.
        try {
            ((Activity) manager.context).runOnUiThread(new ShareDownloadFailToast(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
