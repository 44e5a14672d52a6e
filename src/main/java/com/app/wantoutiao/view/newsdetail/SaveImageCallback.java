/*
 * Receives the outcome of an image download and reports it to the activity's handler. A failure or
 * a null file sends the empty message 1011. Success sends message 1010, carrying the saved file's
 * absolute path as its obj.
 */
package com.app.wantoutiao.view.newsdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.app.wantoutiao.share.ImageDownloader;

import java.io.File;

// 下载图片并保存完毕的回调函数
class SaveImageCallback extends ImageDownloader.DownloadListener {
    final ImageDetailActivity activity;

    SaveImageCallback(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure() {
        super.onFailure();
        activity.handler.sendEmptyMessage(1011);
    }

    @Override
    public void onSucess(File result) {
        super.onSucess(result);
        if (result == null) {
            activity.handler.sendEmptyMessage(1011);
        } else {//第一个参数是action，第二个参数是uri，扫描sd卡上的新添图片
            // The media-scanner broadcast for the new file lets the system media store pick it up
            // before the handler is told.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result));
            activity.sendBroadcast(intent);
            Message message = Message.obtain();
            message.what = 1010;
            message.obj = result.getAbsolutePath();
            activity.handler.sendMessage(message);
        }

    }
}
