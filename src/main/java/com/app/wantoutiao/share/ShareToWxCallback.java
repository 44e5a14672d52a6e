/*
 * Finishes a WeChat Moments share once the thumbnail download ends. onStart shows a loading
 * dialog, and onSucess and onFailure both close it. Each then stores PNG thumbnail bytes in the
 * prepared WXMediaMessage, wraps the message in a timeline-scene SendMessageToWX request, sends it
 * through the given IWXAPI and closes the helper's share dialog.
 */
package com.app.wantoutiao.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.utils.util.image.BitmapUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;

class ShareToWxCallback extends ImageDownloader.DownloadListener {
    final ShareHelper shareHelper;
    final Activity activity;
    final WXMediaMessage message;
    final IWXAPI api;

    ShareToWxCallback(ShareHelper shareHelper, Activity activity, WXMediaMessage message, IWXAPI api)
    {
        super();
        this.shareHelper = shareHelper;
        this.activity = activity;
        this.message = message;
        this.api = api;
    }

    @Override
    public void onStart() {
        DialogManager.getInstance().showLoading(activity,"正在分享...");
    }

    @Override
    public void onSucess(File bytes) {
        DialogManager.getInstance().dismissLoading();
        // A null file stops here: the loading dialog is already closed, but nothing is sent and
        // the share dialog stays open.
        if (bytes == null)
            return;
        // The downloaded image is decoded within 100x100 bounds before it becomes the thumbnail.
        Bitmap bmp = BitmapUtils.decodeFileScaled(bytes,100.0, 100.0);
        message.thumbData = ShareHelper.bitmapToPngBytes(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = shareHelper.makeTransactionId("webpage");
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

        shareHelper.dismissShareDialog();
    }

    @Override
    public void onFailure() {
        DialogManager.getInstance().dismissLoading();
        Bitmap bmp = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.icon);
        // When the download fails, the thumbnail is the launcher icon scaled to 150x150, and the
        // full-size decoded icon is recycled afterwards.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        message.thumbData = ShareHelper.bitmapToPngBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = shareHelper.makeTransactionId("webpage");
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

        shareHelper.dismissShareDialog();
    }
}
