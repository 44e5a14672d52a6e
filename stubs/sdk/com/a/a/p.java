// Stand-in: Volley's Request under its shrunk name, handing on to com.android.volley.Request.
package com.a.a;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.Map;

public abstract class p<T> extends Request<T> {

    public p(int method, String url, t.a_2 errorListener) {
        super(method, url, errorListener == null ? null : e -> errorListener.a(y.of(e)));
    }

    protected abstract t<T> a(l response);

    protected abstract void b(T response);

    public void b(y error) {
        super.deliverError(error);
    }

    public String j() {
        return super.getUrl();
    }

    public Map<String, String> n() throws a_2 {
        return Collections.emptyMap();
    }

    protected Map<String, String> s() throws a_2 {
        return null;
    }

    public b_2.a_2 k() {
        Cache.Entry e = getCacheEntry();
        return e == null ? null : new b_2.a_2(e);
    }

    public final p<?> a(boolean shouldCache) {
        setShouldCache(shouldCache);
        return this;
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        return a(new l(response)).r;
    }

    @Override
    protected final void deliverResponse(T response) {
        b(response);
    }

    @Override
    public final void deliverError(VolleyError error) {
        b(y.of(error));
    }

    @Override
    public final String getUrl() {
        return j();
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        return n();
    }

    @Override
    protected final Map<String, String> getParams() throws AuthFailureError {
        return s();
    }
}
