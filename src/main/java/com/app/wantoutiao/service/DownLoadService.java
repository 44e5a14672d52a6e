/*
 * Starts background file downloads, usually APKs, each shown as its own notification. Callers use
 * startDownload, which checks AppConfig's network type and either downloads at once or first asks
 * the user in a dialog. downloadFile checks the URL, works out a target path and a title, and
 * starts this service with them as extras. onStartCommand reads those extras back and hands the
 * work to DownloadProgressMap, with a callback that stops the service when the download ends.
 */
package com.app.wantoutiao.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.receiver.NoticeReceiver;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.share.AppConfig;
import com.app.wantoutiao.share.DownloadProgressMap;

public class DownLoadService extends Service {
    /**
     * The start time gives the base for PendingIntent request codes; each download adds its
     * notification id to it.
     */
    private int requestCode = (int) SystemClock.uptimeMillis();
    /**
     * Shared across the process and raised on every start, so each download gets a new
     * notification id starting at 1100.
     */
    private static int notificationId = 1100;

    /**
     * All three checks show a toast and return early; a URL that DownloadProgressMap reports as
     * active is never started twice.
     */
    static void downloadFile(Context context, String url, String title) {
		if (TextUtils.isEmpty(url)) {
			ToastUtil.showCenterText("下载失败,下载链接为空");
			return;
		}
        // Trimmed before the duplicate check, so the same URL with extra spaces counts as one
        // download.
        url = url.trim();
        if (DownloadProgressMap.isDownloading(url)) {
            ToastUtil.showCenterText("正在下载中...");
            return;
        }
        if (context == null) {
			ToastUtil.showCenterText("下载异常,请重新下载");
            return;
        }
        ToastUtil.showCenterText("开始下载");
        Intent intent = new Intent(context, DownLoadService.class);
        String filePath;
        try {
            filePath = AppConstants.apkDir + AppConstants.fileSeparator + url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            filePath = AppConstants.apkDir + AppConstants.fileSeparator + "download.apk";
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(title)) {
            try {
                // Takes the text between the last slash and the last dot, e.g. "app.apk" gives
                // "app"; if the last dot comes before the last slash, substring throws and the
                // fallback title is used.
                title = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            } catch (Exception e) {
                title = "文件下载";
                e.printStackTrace();
            }
        }
        intent.putExtra("download_url", url);
        intent.putExtra("download_title", title);
        intent.putExtra("download_content", "正在下载中");
        intent.putExtra("download_ticker", "正在下载中");
        intent.putExtra("download_path", filePath);
        if (context != null) {
            context.startService(intent);
        }
    }

    public static void startDownload(final Context context, final String url, final String title) {
        int type = AppConfig.getNetworkType();
        // 1: download directly, 2: ask before downloading
        if (type == 1) {
            downloadFile(context, url, title);
        } else if (type == 2) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(AppApplication.getInstance().getString(R.string.down_tips));
            alert.setPositiveButton(context.getString(R.string.down_goindown), new RetryDownloadClickListener(context, url, title));
            alert.setNegativeButton(context.getString(R.string.down_cancle), new DismissClickListener());
            try {
                // A context that is not an Activity throws here, the catch swallows it, and no
                // dialog or download happens.
                if (!((Activity) context).isFinishing()) {
                    alert.create().show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showCenterText(AppApplication.getInstance().getString(R.string.adjutant_error));
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: it cannot be bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras, so nothing is downloaded.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String url = intent.getStringExtra("download_url");
        String filePath = intent.getStringExtra("download_path");
        String title = intent.getStringExtra("download_title");
        String content = intent.getStringExtra("download_content");
        String ticker = intent.getStringExtra("download_ticker");
        int nid = DownLoadService.notificationId;
        DownLoadService.notificationId++;
        Intent pushIntent = new Intent(getApplicationContext(), NoticeReceiver.class);
        pushIntent.setAction("com.micai.app.DOWNLOAD_PUSH_ACTION");
        pushIntent.putExtra("notifyId", nid + "");
        pushIntent.putExtra("download_path", filePath);
        // Adding nid makes the request code differ per download, so FLAG_UPDATE_CURRENT does not
        // overwrite another download's notifyId and path extras.
        PendingIntent pIntent = PendingIntent.getBroadcast(DownLoadService.this, requestCode + nid, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        DownloadProgressMap download = new DownloadProgressMap(this, nid);
        download.startDownload(pIntent, getApplicationContext(), R.mipmap.icon, ticker, title, content, false, false, false, url, filePath, new ServiceDownloadCallback(DownLoadService.this));
        return super.onStartCommand(intent, flags, startId);
    }
}
