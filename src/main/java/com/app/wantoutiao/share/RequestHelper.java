/*
 * Builds Volley requests, either parsed with the shared Gson instance into a given Type or decoded
 * as images, and queues them on RequestDispatcher under a cancel tag so cancelRequest can drop
 * them as a group. A ResponseCallback, when given, is told onStart before its success and error
 * listeners are wired into the request; without one the request runs with no listeners. signParams
 * stamps a parameter map with a timestamp and an MD5 check value.
 */
package com.app.wantoutiao.share;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.utils.util.GsonHelper;
import com.app.utils.util.NumberUtil;
import com.app.utils.util.image2.RequestDispatcher;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.components.gson.GsonParamRequest;
import com.app.wantoutiao.custom.components.gson.GsonRequest;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;

public class RequestHelper {

    /**
     * 发送一个请求
     */
    public static void sendRequest(@android.support.annotation.NonNull String url, @android.support.annotation.NonNull Type clazz, String cancelTag, ResponseCallback<?> callback) {
        // Volley caching is off for this request, so no cached response is stored or used.
        GsonRequest<?> request;
        if (callback == null) {
            request = new GsonRequest<>(url, clazz, GsonHelper.getInstance().getGson(), null, null);
        } else {
            callback.onStart();
            request = new GsonRequest<>(url, clazz, GsonHelper.getInstance().getGson(), callback.getSucesListener(), callback.getErrorListener());
        }
        request.setShouldCache(false);
        RequestDispatcher.getInstance().add(request, cancelTag);
    }

    /**
     * 添加请求
     */
    public static void sendRequest(@android.support.annotation.NonNull String url, @android.support.annotation.NonNull Type clazz, String cancelTag, Map<String, String> params, ResponseCallback<?> callback) {
        // Same as the url-only form but hands params to GsonParamRequest; caching stays off.
        GsonParamRequest<?> request;
        if (callback == null) {
            request = new GsonParamRequest<>(url, params, clazz, GsonHelper.getInstance().getGson(), null, null);
        } else {
            callback.onStart();
            request = new GsonParamRequest<>(url, params, clazz, GsonHelper.getInstance().getGson(), callback.getSucesListener(), callback.getErrorListener());
        }
        request.setShouldCache(false);
        RequestDispatcher.getInstance().add(request, cancelTag);
    }

    /**
     * 发送一个带参数的请求
     */
    public static void sendPostRequest(@android.support.annotation.NonNull String url, @android.support.annotation.NonNull Type clazz,String cancelTag, Map<String, String> params, ResponseCallback<?> callback) {
        // Identical to the params form of sendRequest except that the response may be kept in and
        // served from Volley's cache.
        GsonParamRequest<?> request;
        if (callback == null) {
            request = new GsonParamRequest<>(url, params, clazz, GsonHelper.getInstance().getGson(), null, null);
        } else {
            callback.onStart();
            request = new GsonParamRequest<>(url, params, clazz, GsonHelper.getInstance().getGson(), callback.getSucesListener(), callback.getErrorListener());
        }
        request.setShouldCache(true);
        RequestDispatcher.getInstance().add(request, cancelTag);
    }

    /**
     * 设置图片
     */
    public static void loadBitmap(@android.support.annotation.NonNull String url, String cancelTag, int maxWidth, int maxHeight, @android.support.annotation.NonNull com.android.volley.Response.Listener<Bitmap> listener, com.android.volley.Response.ErrorListener errorListener) {
        // RGB_565 takes two bytes per pixel; maxWidth and maxHeight bound the decoded size, and 0
        // for both decodes at full size, as loadImage does.
        com.android.volley.toolbox.ImageRequest request = new com.android.volley.toolbox.ImageRequest(url, listener, maxWidth, maxHeight, Bitmap.Config.RGB_565, errorListener);
        request.setShouldCache(true);
        RequestDispatcher.getInstance().add(request, cancelTag);
    }

    /**
     * 加载图片
     */
    public static void loadImage(@android.support.annotation.NonNull String url, @android.support.annotation.NonNull ImageView imageView, String cancelTag) {
        // Failures go to EmptyErrorListener and are ignored, so the ImageView keeps whatever it
        // showed before.
        com.android.volley.toolbox.ImageRequest request = new com.android.volley.toolbox.ImageRequest(url, new ImageResponseListener(imageView), 0, 0, Bitmap.Config.RGB_565, new EmptyErrorListener());
        request.setShouldCache(true);
        RequestDispatcher.getInstance().add(request, cancelTag);
    }

    /**
     * cancel request
     */
    public static void cancelRequest(@android.support.annotation.NonNull String cacelTag) {
        RequestDispatcher.getInstance().cancelRequest(cacelTag);
    }

    /**
     * 添加时间戳并按键名倒序拼接参数生成校验值
     */
    public static void signParams(UrlEncodedParams paramsMap) {
        // The timestamp is added before the keys are read, so it is part of the signed string;
        // verifyMsg is added afterwards and is not.
        if (paramsMap != null) {
            paramsMap.putEncoded("timestamp",  System.currentTimeMillis()+"");
            Object[] key = paramsMap.keySet().toArray();
            if (key == null || key.length == 0) {
                return;
            }
            // Keys are sorted ascending and appended from last to first, i.e. in descending order.
            // E.g. keys id and timestamp give timestamp=T&id=5& followed by the fixed suffix, and
            // the MD5 hex of that string becomes verifyMsg.
            Arrays.sort(key);
            StringBuffer sb = new StringBuffer();
            for (int i = key.length-1; i>=0; i--) {
                sb.append(key[i]+"="+paramsMap.get(key[i])+"&");
            }
            sb.append("SIGN_SECRET_PLACEHOLDER");
            paramsMap.put("verifyMsg",  NumberUtil.md5Hex(sb.toString()));
        }
    }
}
