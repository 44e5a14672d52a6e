package com.app.wantoutiao.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import com.android.volley.VolleyError;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.AppVersion;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.google.gson.reflect.TypeToken;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's network path: RequestHelper's signed requests through the Volley queue to the server and back. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    static class Recorder<T> extends ResponseCallback<T> {
        final AtomicReference<Object> result = new AtomicReference<>();
        boolean onMainLooper;

        @Override
        public void onSuccess(T response) {
            onMainLooper = Looper.myLooper() == Looper.getMainLooper();
            result.set(response);
        }

        @Override
        public void onError(VolleyError error) {
            onMainLooper = Looper.myLooper() == Looper.getMainLooper();
            result.set(error);
        }
    }

    @Test
    public void signedHttpsRequestReachesTheServerAndParsesOnTheMainLooper() {
        UrlEncodedParams params = new UrlEncodedParams();
        params.putEncoded("versioncode", "201712029");
        RequestHelper.signParams(params);
        Recorder<DataBean<AppVersion>> callback = new Recorder<>();
        RequestHelper.sendPostRequest("https://api.newsreader.example/sys/versionInfo",
                new TypeToken<DataBean<AppVersion>>() {}.getType(), "test", params, callback);
        assertTrue(Screen.await(() -> callback.result.get() != null, 10000));
        DataBean<?> bean = (DataBean<?>) callback.result.get();
        assertEquals("0", bean.getCode());
        assertEquals("2.0.0", ((AppVersion) bean.getData()).getVarsionNum());
        assertTrue(callback.onMainLooper);
        assertNotNull(params.get("verifyMsg"));
    }

    /** No connection and no cached answer: the error reaches onError, on the main looper. */
    @Test
    public void networkFailureReachesOnError() {
        Recorder<DataBean<AppVersion>> callback = new Recorder<>();
        RequestHelper.sendRequest("http://localhost:1/sys/versionInfo",
                new TypeToken<DataBean<AppVersion>>() {}.getType(), "test", new UrlEncodedParams(), callback);
        assertTrue(Screen.await(() -> callback.result.get() != null, 10000));
        assertTrue(callback.result.get() instanceof VolleyError);
        assertTrue(callback.onMainLooper);
    }

    /** A cancelled tag never calls back. */
    @Test
    public void cancelledRequestIsNotDelivered() {
        Recorder<DataBean<AppVersion>> callback = new Recorder<>();
        RequestHelper.sendRequest("https://api.newsreader.example/sys/versionInfo",
                new TypeToken<DataBean<AppVersion>>() {}.getType(), "gone", new UrlEncodedParams(), callback);
        RequestHelper.cancelRequest("gone");
        Screen.await(() -> false, 1500);
        assertNull(callback.result.get());
    }
}
