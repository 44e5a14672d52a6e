/*
 * Keeps one OkHttpClient for downloading files and images and for signed multipart uploads. Async
 * downloads report through DownloadListener and hand completion to FileDownloadCallback or
 * FileWriteCallback. The sync download and bitmap load return their result directly, null on
 * failure. Uploads sign their form fields in buildMultipartBody and pass the response to
 * ResponseForwardCallback. getInstance creates the single instance lazily without locking.
 */
package com.app.wantoutiao.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.app.utils.util.DeviceUtil;
import com.app.utils.util.NumberUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片下载
 */
public class ImageDownloader {

    private static ImageDownloader instance;
    public static final MediaType MARKDOWN_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Media type of the file part in multipart uploads.
     */
    private static final MediaType JPEG_TYPE = MediaType.parse("image/jpg");
    private OkHttpClient httpClient;

    /**
     * httpClient is always null here, so each new instance builds its own client.
     */
    private ImageDownloader() {
        if (httpClient == null) {
            initClient();
        }
    }

    public static ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    /**
     * If creating the cache or the client throws, the exception is printed and httpClient stays
     * null.
     */
    private void initClient() {
        File cache = new File(AppConstants.okhttpImgDir);
        try {
            // Timeouts are 15 s to connect and 20 s for reads and writes; the disk cache holds up
            // to 10 × 1024 × 1024 = 10,485,760 bytes.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .cache(new Cache(cache.getAbsoluteFile(), 10 * 1024 * 1024))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 下载文件(会检测文件是否存在)
     *
     * @param url url地址
     * @param destFileDir 文件存储的目录
     * @param destFileName 文件名称
     * @param listener 下载监听
     */
    public void downloadFile(String url, String destFileDir, String destFileName, DownloadListener listener) {
        // 校验参数
        if (TextUtils.isEmpty(url)) {
            // An empty URL fails straight away: onFailure is called without onStart.
            ToastUtil.showText("下载链接为空,下载失败");
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        // 查看本地是否有文件的缓存,有则直接返回
        File file = new File(destFileDir + File.separator + destFileName);
        // An existing file at dir/name is returned through onSucess with no request and no
        // onStart, even if the remote content has changed.
        if (file.exists()) {
            if (listener != null) {
                listener.onSucess(file);
            }
            return;
        } else {
            if (listener != null) {
                listener.onStart();
            }
        }

        // 构建Request对象
        Request request;
        try {
            // Building the request throws for a malformed URL; by then onStart has already fired,
            // so the listener sees onStart followed by onFailure.
            request = new Request.Builder()
                    .url(url)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        // OkHttp runs the callback on its own worker thread, not the caller's.
        httpClient.newCall(request).enqueue(new FileDownloadCallback(this, listener, destFileDir, destFileName));
    }

    /**
     * 下载文件(不会检测文件是否存在,可以避免文件内容变更而文件名不变的问题)
     *
     * @param url url地址
     * @param destFileDir 文件存储的目录
     * @param destFileName 文件名称
     * @param listener 下载监听
     */
    public void downloadFileForce(String url, String destFileDir, String destFileName, DownloadListener listener) {
        // 校验参数
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showText("下载链接为空,下载失败");
            if (listener != null) {
                listener.onFailure();
            }
            return;
        } else {
            // onStart fires before the URL is parsed, so a bad URL yields onStart, a toast, then
            // onFailure.
            if (listener != null) {
                listener.onStart();
            }
        }

        // 构建Request对象
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText("下载链接有误,下载失败");
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        // The file is always fetched and handed to FileWriteCallback, whether or not it already
        // exists.
        httpClient.newCall(request).enqueue(new FileWriteCallback(this, listener, destFileDir, destFileName));
    }

    /**
     * 下载文件(使用同步方式)
     *
     * @param url 文件路径
     * @param destFileDir 文件目录
     * @param destFileName 文件名称
     * @return 下载完成后的路径
     */
    public String downloadFileSync(String url, String destFileDir, String destFileName) {
        // Stays null unless the whole body is written; a bad URL, a non-2xx response or any
        // IOException all return null.
        String absPath = null;

        // 构建Request对象
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return absPath;
        }

        Response response;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            response = httpClient.newCall(request).execute();
            // Only 2xx responses are written to disk.
            if (response == null || !response.isSuccessful()) {
                return absPath;
            }

            is = response.body().byteStream();

            // An existing file is overwritten; if the directory is missing, the FileOutputStream
            // constructor throws, which is caught, and null is returned.
            File file = new File(destFileDir, destFileName);
            fos = new FileOutputStream(file);

            // Copies the body in 2048-byte chunks until read returns -1.
            byte[] bytes = new byte[2048];
            int len;
            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }

            fos.flush();

            // Set only after the copy and flush succeed, so an IOException partway through leaves
            // the return value null.
            absPath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return absPath;
    }

    /**
     * 根据url，获取图片
     *
     * @param path url地址
     * @return 获取到的图片,失败时为null
     */
    public Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;

        // 构建Request对象
        Request request;
        try {
            request = new Request.Builder()
                    .url(path)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }

        Response response = null;
        InputStream is = null;
        try {
            // Unlike downloadFileSync, the status code is not checked; the body of any response is
            // handed to the decoder.
            response = httpClient.newCall(request).execute();
            if (response == null) {
                return bitmap;
            }

            is = response.body().byteStream();
            // decodeStream returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * 上传
     * @param file 要上传的文件
     * @param prams 参数列表,用于计算MD5
     */
    public void uploadFile(String uploadUrl, File file, Map<String, String> prams, UploadListener listener) {
        // onStart2 fires before the body is built or the request is sent.
        if (listener != null) {
            listener.onStart2();
        }

        /** 添加图片参数*/
        RequestBody requestBody = buildMultipartBody(prams, file);

        Request request = new Request.Builder()
                .url(uploadUrl)
                .addHeader("token", UserInforManager.getInstance().getUserInfor().getToken())
                .addHeader("cv", DeviceUtil.getVersionName())
                .post(requestBody)
                .build();
        httpClient.newCall(request).enqueue(new ResponseForwardCallback(this, listener));
    }

    /**
     * Builds a form with the file under the field name "filename", every parameter as a field, and
     * a verifyMsg signature. The signature is the MD5 hex of the parameters, each URL-encoded and
     * joined in descending key order, followed by a fixed suffix. For {a:"1", b:"x y"} the signed
     * text is "b=x+y&a=1&" plus the suffix.
     */
    public RequestBody buildMultipartBody(Map<String, String> paramsMap, File uploadImg) {
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        RequestBody imgRequestBody = RequestBody.create(JPEG_TYPE, uploadImg);
        requestBodyBuilder.setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name=\"filename\"; filename=\"" + uploadImg.getName() + "\""),
                        imgRequestBody);

        Object[] keys = paramsMap.keySet().toArray();
        // With no parameters the method returns null and the file part already added is discarded.
        if (keys.length == 0) {
            return null;
        }

        // Keys are sorted ascending, and the loop below walks them backwards, so fields are added
        // and signed in descending order.
        Arrays.sort(keys);//参数根据英文字母从小到大排序
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (int i = keys.length - 1; i >= 0; i--) {
                requestBodyBuilder.addFormDataPart(keys[i].toString(), paramsMap.get(keys[i]));
                // Every value must be non-null, because toString is called on it; a trailing '&'
                // follows each pair, including the last.
                stringBuffer.append(keys[i] + "=" + URLEncoder.encode(paramsMap.get(keys[i]).toString(), "utf-8") + "&");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The fixed suffix is appended directly after the last '&' before hashing.
        stringBuffer.append("YOUR_SIGN_SALT");
        String sign = NumberUtil.md5Hex(stringBuffer.toString());
        // verifyMsg is added after the hash is taken, so it is not part of the signed text.
        requestBodyBuilder.addFormDataPart("verifyMsg", sign);
        return requestBodyBuilder.build();
    }

    /**
     * Every hook has an empty default, so subclasses override only the events they need.
     */
    public static abstract class UploadListener {
        /**
         * 上传开始时调用
         */
        public void onStart2() {}

        /**
         * 上传完成后调用
         */
        public void onFinish() {}

        /**
         * 上传结束后调用
         * @param response 服务器返回的所有内容
         */
        public void onResponse(Response response) {}
    }

    /**
     * Every hook is a no-op by default, so a subclass may override just onSucess or onFailure.
     */
    public static abstract class DownloadListener {

        /**
         * 下载开始时回调
         */
        public void onStart() {}

        /**
         * 下载成功后回调
         * @param file 下载完成后文件的句柄
         */
        public void onSucess(File file) {}

        /**
         * 下载失败后回调,成功时不会回调该方法
         */
        public void onFailure() {}
    }
}
