// Stand-in: Volley's Cache and Cache.Entry under their shrunk names; a_2 wraps com.android.volley.Cache.Entry.
package com.a.a;

import com.android.volley.Cache;

import java.util.Map;

public interface b_2 {

    class a_2 {
        public byte[] a;
        public Map<String, String> g;
        final Cache.Entry e;

        public a_2(Cache.Entry e) {
            this.e = e;
            this.a = e.data;
            this.g = e.responseHeaders;
        }
    }
}
