/*
 * Reports an image download for ImageShowActivity back through activity.handler. A failure or a
 * null file posts message 1011, and a saved file posts 1010 with its absolute path. Posting to the
 * handler rather than showing a toast here leaves the UI work to the handler's looper thread.
 */
package com.app.wantoutiao.view.newsdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.app.wantoutiao.share.ImageDownloader;

import java.io.File;

class ImageDownloadCallback extends ImageDownloader.DownloadListener {
    final ImageShowActivity activity;

    ImageDownloadCallback(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override // com.app.wantoutiao.share.ImageDownloader.DownloadListener
    public void onStart() {
        super.onStart();
    }

    @Override // com.app.wantoutiao.share.ImageDownloader.DownloadListener
    public void onFailure() {
        super.onFailure();
        activity.handler.sendEmptyMessage(1011);
    }

    @Override // com.app.wantoutiao.share.ImageDownloader.DownloadListener
    public void onSucess(File f) {
        super.onSucess(f);
        if (f == null) {
            activity.handler.sendEmptyMessage(1011);
            return;
        }
        // The media-scanner broadcast asks the system to index the new file so it shows up in
        // gallery apps.
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(f)));
        Message msg = Message.obtain();
        msg.what = 1010;
        // The absolute path travels as msg.obj, and the handler's 1010 case reads it as a String.
        msg.obj = f.getAbsolutePath();
        activity.handler.sendMessage(msg);
    }
}
