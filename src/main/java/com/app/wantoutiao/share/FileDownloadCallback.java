package com.app.wantoutiao.share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * ImageDownloader.downloadFile的回调:先写临时文件,写完再改名,半截文件不会被当成已下载
 */
class FileDownloadCallback implements Callback {
    final ImageDownloader downloader;
    final ImageDownloader.DownloadListener listener;
    final String destFileDir;
    final String destFileName;

    FileDownloadCallback(ImageDownloader downloader, ImageDownloader.DownloadListener listener, String destFileDir, String destFileName) {
        this.downloader = downloader;
        this.listener = listener;
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        File temp = null;
        try {
            temp = save(response, destFileDir, destFileName + ".tmp");
            File file = new File(destFileDir, destFileName);
            if (!temp.renameTo(file)) {
                throw new IOException("rename failed: " + file);
            }
            if (listener != null) {
                listener.onSucess(file);
            }
        } catch (IOException ex) {
            if (temp != null) {
                temp.delete();
            }
            onFailure(call, ex);
        }
    }

    /**
     * 把响应体写到dir/name,目录不存在时先建;错误状态或没有响应体算失败
     */
    static File save(Response response, String dir, String name) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("error status or empty body");
        }
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[2048];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
