// Stand-in: Volley's HttpHeaderParser under its shrunk name, handing on to com.android.volley.toolbox.HttpHeaderParser.
package com.a.a.a;

import com.a.a.b_2;
import com.a.a.l;
import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;

public class i {
    public static b_2.a_2 a(l response) {
        Cache.Entry e = HttpHeaderParser.parseCacheHeaders(response);
        return e == null ? null : new b_2.a_2(e);
    }
}
