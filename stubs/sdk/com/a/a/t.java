// Stand-in: Volley's Response (with ErrorListener a_2 and Listener b_2) under its shrunk name, wrapping com.android.volley.Response.
package com.a.a;

import com.android.volley.Response;

public class t<T> {
    public final T a;
    final Response<T> r;

    private t(Response<T> r) {
        this.r = r;
        this.a = r.result;
    }

    public static <T> t<T> a(T result, com.a.a.b_2.a_2 cacheEntry) {
        return new t<>(Response.success(result, cacheEntry == null ? null : cacheEntry.e));
    }

    public static <T> t<T> a(y error) {
        return new t<>(Response.<T>error(error));
    }

    public interface a_2 {
        void a(y error);
    }

    public interface b_2<T> {
        void onResponse(T response);
    }
}
