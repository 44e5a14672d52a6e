package com.app.wantoutiao.share;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.app.wantoutiao.service.DownLoadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通知栏下载:在子线程下载文件,回调在主线程,进度写进通知和progressMap
 */
public class DownloadProgressMap {
    private static final String CHANNEL_ID = "download";
    /** 通知id(文本) -> 下载进度百分比 */
    public static Map<String, Integer> progressMap = new ConcurrentHashMap<String, Integer>();
    /** 正在下载的url -> 保存路径 */
    public static Map<String, String> taskMap = new ConcurrentHashMap<String, String>();
    final DownLoadService service;
    final int notificationId;
    NotificationCompat.Builder notification;

    public DownloadProgressMap(DownLoadService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    public static boolean isDownloading(String url) {
        return url != null && taskMap.containsKey(url);
    }

    public void startDownload(PendingIntent intent, Context context, int icon, String ticker, String title, String content,
                              boolean sound, boolean vibrate, boolean autoCancel, final String url, final String filePath, DownloadListener listener) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon).setTicker(ticker).setContentTitle(title).setContentText(content)
                .setContentIntent(intent).setAutoCancel(autoCancel).setProgress(100, 0, false)
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
        taskMap.put(url, filePath);
        progressMap.put("" + notificationId, 0);
        updateNotification();
        final DownloadCallback callback = new DownloadCallback(this, listener, url);
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, filePath, callback);
            }
        }).start();
    }

    /**
     * 进度只在百分比变化时回调;长度未知时下载完成补一次100%
     */
    private static void download(String url, String filePath, final DownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long count = connection.getContentLength();
            final File file = new File(filePath);
            file.getParentFile().mkdirs();
            long current = 0;
            int lastProgress = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    if (count > 0 && (int) (current * 100 / count) != lastProgress) {
                        lastProgress = (int) (current * 100 / count);
                        postProgress(main, callback, count, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (count <= 0) {
                postProgress(main, callback, current, current);
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(file);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(e, 0, e.getMessage());
                }
            });
        }
    }

    private static void postProgress(Handler main, final DownloadCallback callback, final long count, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(count, current);
            }
        });
    }

    void updateNotification() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification.build());
    }

    public interface DownloadListener {
        void onFileDownloaded(File file);

        void onDownloadFailed(Throwable t, int errorNo, String msg);
    }
}
