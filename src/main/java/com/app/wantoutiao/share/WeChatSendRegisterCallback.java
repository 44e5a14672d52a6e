/*
 * Same download-then-send flow as WeChatSendCallback, but after sending through the given IWXAPI
 * it does more. It creates a second IWXAPI for the activity, registers it with an app id and sends
 * the same request through it. The thumbnail comes from the downloaded file, or from the app icon
 * scaled to 150 by 150 when the download fails, and the share dialog closes after sending.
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

class WeChatSendRegisterCallback extends ImageDownloader.DownloadListener {
	final ShareHelper helper;
	final Activity activity;
	final WXMediaMessage mediaMessage;
	final IWXAPI api;

	WeChatSendRegisterCallback(ShareHelper shareHelper, Activity activity,
			WXMediaMessage mediaMessage, IWXAPI api) {
		this.helper = shareHelper;
		this.activity = activity;
		this.mediaMessage = mediaMessage;
		this.api = api;
	}

	@Override
	public void onStart() {
		DialogManager.getInstance().showLoading(activity, "正在分享...");
	}

	@Override
	public void onSucess(File paramFile) {
		DialogManager.getInstance().dismissLoading();
		// A null file only dismisses loading, and nothing is sent.
		if (paramFile != null) {
			Bitmap bitmap = BitmapUtils.decodeFileScaled(paramFile,
					100.0D, 100.0D);
			byte[] arrayOfByte = ShareHelper.bitmapToPngBytes(bitmap, true);
			mediaMessage.thumbData = arrayOfByte;
			SendMessageToWX.Req localReq = new SendMessageToWX.Req();
			localReq.transaction = helper.makeTransactionId("webpage");
			localReq.message = mediaMessage;
			localReq.scene = 0; //发送到好友
			api.sendReq(localReq);
			// Registration happens right before use, so this second send goes through a freshly
			// registered instance carrying the same Req object.
			IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
			iwxapi.registerApp("YOUR_WECHAT_APP_ID");    // 将该app注册到微信
			iwxapi.sendReq(localReq);
			helper.dismissShareDialog();
		}
	}

	@Override
	public void onFailure() {
		DialogManager.getInstance().dismissLoading();
		Bitmap bitmap = BitmapFactory.decodeResource(AppApplication.getInstance()
				.getResources(), R.mipmap.icon);
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		// Only the source bitmap is recycled, because the scaled one is still needed for the
		// bytes.
		bitmap.recycle();
		byte[] arrayOfByte = ShareHelper.bitmapToPngBytes(scaledBitmap, true);
		mediaMessage.thumbData = arrayOfByte;
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.transaction = helper.makeTransactionId("webpage");
		localReq.message = mediaMessage;
		localReq.scene = 0; //发送到好友
		api.sendReq(localReq);
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		iwxapi.registerApp("YOUR_WECHAT_APP_ID");    // 将该app注册到微信
		iwxapi.sendReq(localReq);
		helper.dismissShareDialog();
	}

}
