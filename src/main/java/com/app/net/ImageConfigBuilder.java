package com.app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.app.net.interceptor.ResultHandler;
import com.app.net.interceptor.ResultInterceptor;
import com.app.net.task.DownloadTask;
import com.app.net.util.DownloadFileNames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载组件：with(context)...build() 设置全局配置（应用启动时一次）；getInstance()...enqueue(info)
 * 发起一次下载请求；getDownloader().cancel(tag) 取消。
 * A request downloads its task's URL over HTTP on a background thread into "<dir>/<md5 of tag>.tmp"
 * (resuming a part left by a pause with a Range request), reports progress on the main thread and
 * renames the file to "<dir>/<task file name>.apk" when done. The result goes to the task through
 * SuccessNotifyTask / ErrorNotifyTask on the main thread.
 */
public class ImageConfigBuilder {

    private static ImageConfigBuilder config = new ImageConfigBuilder();
    private static ExecutorService executor;
    private static final Map<String, ImageConfigBuilder> running = new ConcurrentHashMap<>();

    // 全局配置，时间单位为秒
    private int connectTimeout = 30;
    private int readTimeout = 30;
    private int maxRetries;
    private int threadCount = 1;
    private boolean enableRetry;
    private boolean enableLog;
    private String saveDir;
    private ResultInterceptor interceptor = Interceptors.resultInterceptor;
    private ResultHandler resultHandler = Interceptors.resultHandler;

    // 单次请求
    private String dir;
    private int timeout;
    private String tag;
    private volatile boolean cancelled;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The downloader keeps no Context. */
    public static ImageConfigBuilder with(Context context) {
        return new ImageConfigBuilder();
    }

    public ImageConfigBuilder connectTimeout(int seconds) {
        connectTimeout = seconds;
        return this;
    }

    public ImageConfigBuilder readTimeout(int seconds) {
        readTimeout = seconds;
        return this;
    }

    /** Downloads send no body, so there is nothing to time out on writing. */
    public ImageConfigBuilder writeTimeout(int seconds) {
        return this;
    }

    /** Downloads go straight to their files; nothing is cached. */
    public ImageConfigBuilder cacheSize(int bytes) {
        return this;
    }

    public ImageConfigBuilder maxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public ImageConfigBuilder threadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public ImageConfigBuilder enableRetry(boolean enableRetry) {
        this.enableRetry = enableRetry;
        return this;
    }

    /** Downloads send no cookies. */
    public ImageConfigBuilder enableCookie(boolean enableCookie) {
        return this;
    }

    public ImageConfigBuilder enableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    /** 请求未调用setDir时的下载目录 */
    public ImageConfigBuilder saveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    /** 成功结果的转换 */
    public ImageConfigBuilder interceptor(ResultInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /** 失败结果的处理 */
    public ImageConfigBuilder resultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        return this;
    }

    public ImageConfigBuilder build() {
        synchronized (ImageConfigBuilder.class) {
            config = this;
            executor = null;
        }
        return this;
    }

    /** A new request with the configured directory and read timeout. */
    public static ImageConfigBuilder getInstance() {
        ImageConfigBuilder request = new ImageConfigBuilder();
        request.dir = config.saveDir;
        request.timeout = config.readTimeout;
        return request;
    }

    public ImageConfigBuilder setDir(String dir) {
        this.dir = dir;
        return this;
    }

    public ImageConfigBuilder setTimeout(int seconds) {
        this.timeout = seconds;
        return this;
    }

    /** 任务标记，用于取消和临时文件名 */
    public ImageConfigBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void enqueue(final DownloadInfo info) {
        running.put(tag, this);
        info.task.setStatus("DOWNLOADING");
        executor().execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    public static ImageConfigBuilder getDownloader() {
        return config;
    }

    /** Stops the running request with this tag; it ends as paused. */
    public void cancel(String tag) {
        ImageConfigBuilder request = running.remove(tag);
        if (request != null) {
            request.cancelled = true;
        }
    }

    /** Results are delivered on the main thread. */
    Object getCallbackTarget() {
        return mainHandler;
    }

    ResultInterceptor getResultConverter() {
        return config.interceptor;
    }

    private static synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, config.threadCount));
        }
        return executor;
    }

    private void download(DownloadInfo info) {
        DownloadTask task = info.task;
        int attempts = config.enableRetry ? config.maxRetries + 1 : 1;
        for (int i = 0; i < attempts && info.statusCode == 0; i++) {
            fetch(info, task);
        }
        running.remove(tag, this);
        if (info.statusCode != 1) {
            task.setStatus("PAUSE");
        }
        if (info.statusCode != 0) {
            new SuccessNotifyTask(this, info, task).run();
            return;
        }
        DownloadInfo result = info;
        try {
            result = config.resultHandler.handle(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (config.enableLog) {
            Log.w("Downloader", tag + ": " + result.message + " " + result.errorDetail);
        }
        new ErrorNotifyTask(this, result, task).run();
    }

    /** One attempt: sets statusCode 1 (done) or 11 (paused), or the error code and detail. */
    private void fetch(DownloadInfo info, final DownloadTask task) {
        File temp = new File(dir, DownloadFileNames.getFileName(tag, true));
        HttpURLConnection connection = null;
        boolean connected = false;
        try {
            temp.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection.setConnectTimeout(config.connectTimeout * 1000);
            connection.setReadTimeout(timeout * 1000);
            long done = temp.length();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int status = connection.getResponseCode();
            connected = true;
            if (status == 416) {
                temp.delete();
            }
            if (status / 100 != 2) {
                throw new ProtocolException("HTTP " + status);
            }
            if (status != 206) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            final long total = length < 0 ? -1 : done + length;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, done > 0)) {
                byte[] buffer = new byte[8192];
                int lastProgress = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (cancelled || running.get(tag) != this || "PAUSE".equals(task.getStatus())) {
                        info.statusCode = 11;
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    final long finished = done;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                task.onProgress(progress, finished, total, total < 0);
                            }
                        });
                    }
                }
            }
            File file = new File(dir, task.getFilePath() + ".apk");
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
            info.filePath = file.getAbsolutePath();
            info.statusCode = 1;
        } catch (Exception e) {
            info.code = codeOf(e, connected);
            info.errorDetail = e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static int codeOf(Exception e, boolean connected) {
        if (e instanceof MalformedURLException) {
            return 5;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof NoRouteToHostException) {
            return 6;
        } else if (e instanceof SocketTimeoutException) {
            return connected ? 8 : 7;
        } else if (e instanceof ProtocolException) {
            return 3;
        } else if (e instanceof SocketException) {
            return 2;
        }
        return 9;
    }
}
