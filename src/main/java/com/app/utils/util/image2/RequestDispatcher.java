package com.app.utils.util.image2;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.utils.util.AppContext;

/**
 * 网络请求队列: 所有请求加入同一个Volley队列, 可按tag取消
 */
public class RequestDispatcher {

    private static RequestDispatcher instance;
    private final RequestQueue requestQueue;

    private RequestDispatcher() {
        requestQueue = Volley.newRequestQueue(AppContext.getInstance().getContext());
    }

    public static synchronized RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    public void add(com.android.volley.Request<?> request, String cancelTag) {
        if (cancelTag != null) {
            request.setTag(cancelTag);
        }
        requestQueue.add(request);
    }

    public void cancelRequest(String cancelTag) {
        if (cancelTag != null) {
            requestQueue.cancelAll(cancelTag);
        }
    }
}
