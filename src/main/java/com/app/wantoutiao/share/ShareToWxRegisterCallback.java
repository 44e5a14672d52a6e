/*
 * Does the same download-then-share work as ShareToWxCallback, with a thumbnail from the
 * downloaded file or, on failure, from the app icon scaled to 150x150. After each send through the
 * supplied IWXAPI, it builds a second IWXAPI for APP_ID, registers it and sends the same request
 * object again, so the request is submitted twice. The share dialog closes only after both sends.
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
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

/***
 * 分享到朋友圈,并用重新注册的微信接口再发送一次
 */
class ShareToWxRegisterCallback extends ImageDownloader.DownloadListener {
    final ShareHelper shareHelper;
    final Activity activity;
    final WXMediaMessage message;
    final IWXAPI api;

    ShareToWxRegisterCallback(ShareHelper shareHelper, Activity activity, WXMediaMessage message, IWXAPI api)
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
        // A null file returns with the loading dialog closed, skipping both sends and leaving the
        // share dialog open.
        if (bytes == null)
            return;
        Bitmap bmp = BitmapUtils.decodeFileScaled(bytes,100.0, 100.0);
        message.thumbData = ShareHelper.bitmapToPngBytes(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = shareHelper.makeTransactionId("webpage");
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // This call still uses the api field; the local api declared below shadows the field only
        // from its declaration onward.
        api.sendReq(req);

        final String APP_ID = "YOUR_WX_SHARE_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);
        // The same req instance, with the same transaction id, goes to the newly registered API.
        api.sendReq(req);

        shareHelper.dismissShareDialog();
    }

    @Override
    public void onFailure() {

        DialogManager.getInstance().dismissLoading();
        Bitmap bmp = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        message.thumbData = ShareHelper.bitmapToPngBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = shareHelper.makeTransactionId("webpage");
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

        final String APP_ID = "YOUR_WX_SHARE_APP_ID";
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, APP_ID);
        wxApi.registerApp(APP_ID);
        wxApi.sendReq(req);

        shareHelper.dismissShareDialog();
    }
}
