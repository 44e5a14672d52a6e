/*
 * Asks the version endpoint whether a newer build exists and shows the answer in a custom dialog.
 * checkUpgrade sends the channel and the current version code, and hands the progress dialog, the
 * flag and the context to UpgradeCallback. showUpgradeDialog picks one of three layouts by the
 * returned status. The flag separates a user-started check, which shows progress and reports
 * "already latest", from a silent one, which shows a dialog only when an update exists.
 */
package com.app.wantoutiao.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.utils.util.DeviceUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.App;
import com.app.wantoutiao.bean.AppVersion;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.components.downandupload.DownProgressView_uprade;

public class UpgradeChecker {

	public void checkUpgrade(Context context, boolean alwaysShowInfor) {
		// Created on every call but shown only when alwaysShowInfor is set.
		ProgressDialog progress = new ProgressDialog(context);
		if (alwaysShowInfor) {
			progress.setMessage("正在检测最新版本...");
			progress.show();
		}
		// "test" is sent when no channel can be read from preferences or the APK.
		String appChannel = ChannelUtils.getChannelOrDefault(AppApplication.getInstance(), "test");
		UrlEncodedParams params = new UrlEncodedParams();
		params.putEncoded("type", "1");
		params.putEncoded("channel", appChannel);
		params.putEncoded("versioncode", "" + DeviceUtil.getVersionCode());
		RequestHelper.signParams(params);
		UpgradeCallback versionCallback = new UpgradeCallback(this, progress, alwaysShowInfor, context);
		RequestHelper.sendRequest("https://api.newsreader.example/sys/versionInfo",
				(new UpgradeTypeToken(this)).getType(), "", params, versionCallback);
	}

	final void showUpgradeDialog(AppVersion appVersion, boolean alwaysShowInfor, final Context paramContext) {
		if (appVersion == null)
			ToastUtil.showText("更新失败,请稍候再试");
		else {
			final Dialog dialog = new Dialog(paramContext, R.style.CustomDialogStyle);
			View view = LayoutInflater.from(paramContext).inflate(R.layout.dialog_check_upgrade, null);
			// Status "2": back and outside touches cannot close the dialog, the second button is
			// hidden with View.INVISIBLE, and the download App is attached as the progress view's
			// tag.
			if ("2".equals(appVersion.getStatus())) {
				TextView textView = (TextView) view.findViewById(android.R.id.text1);
				textView.setText("亲爱的, 发现新版本 " + appVersion.getVarsionNum());
				textView = (TextView) view.findViewById(android.R.id.text2);
				textView.setText(appVersion.getUpdateLog());
				DownProgressView_uprade downProgressView = (DownProgressView_uprade) view.findViewById(android.R.id.button1);
				// The App tag packs the url, update log and size, plus a name made of the app name
				// and the version number.
				App localApp = new App(paramContext);
				localApp.setApp_url(appVersion.getUrl());
				localApp.setDescribe(appVersion.getUpdateLog());
				localApp.setLogo("http://static.newsreader.example/web/app/icon.png");
				localApp.setSize(appVersion.getSize());
				localApp.setName(AppApplication.getInstance().getString(R.string.app_name) + appVersion.getVarsionNum());
				downProgressView.setTag(localApp);
				View localButton = view.findViewById(android.R.id.button2);
				localButton.setVisibility(4);
				// Window features must be requested before setContentView, so this call stays
				// above it in every branch.
				dialog.requestWindowFeature(10);
				dialog.setContentView(view);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
			} else if ("1".equals(appVersion.getStatus())) {
				TextView textView = (TextView) view.findViewById(android.R.id.text1);
				textView.setText("亲爱的, 发现新版本 " + appVersion.getVarsionNum());
				textView = (TextView) view.findViewById(android.R.id.text2);
				textView.setText(appVersion.getUpdateLog());
				DownProgressView_uprade downProgressView = (DownProgressView_uprade) view.findViewById(android.R.id.button1);
				App localApp = new App(paramContext);
				localApp.setApp_url(appVersion.getUrl());
				localApp.setDescribe(appVersion.getUpdateLog());
				localApp.setLogo("http://static.newsreader.example/web/app/icon.png");
				localApp.setSize(appVersion.getSize());
				localApp.setName(AppApplication.getInstance().getString(R.string.app_name) + appVersion.getVarsionNum());
				downProgressView.setTag(localApp);
				downProgressView.setOnClickListener(new DownloadClickListener(this, dialog, paramContext, appVersion));
				View localButton = view.findViewById(android.R.id.button2);
				localButton.setOnClickListener(new CancelClickListener(this, dialog));
				dialog.requestWindowFeature(10);
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
			} else {
				// Any other status means no update, and a silent check ends here with no dialog
				// and no toast.
				if (!alwaysShowInfor)
					return;
				TextView textView = (TextView) view.findViewById(android.R.id.text1);
				textView.setText("亲爱的, 当前已经是最新版本 ");
				DownProgressView_uprade downProgressView = (DownProgressView_uprade) view.findViewById(android.R.id.button1);
				downProgressView.setStatusText("确定");
				downProgressView.setOnClickListener(new DismissClickListener(this, dialog));
				View localButton = view.findViewById(android.R.id.button2);
				localButton.setVisibility(4);
				dialog.requestWindowFeature(10);
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
			}
			try {
				// A context that is not an Activity throws here, the catch swallows it, and no
				// dialog appears. A finishing Activity gets no dialog either.
				Activity localActivity = (Activity) paramContext;

				if (!localActivity.isFinishing())
					dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
