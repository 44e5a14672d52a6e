// Stand-in: Volley's NetworkResponse under its shrunk name, extending com.android.volley.NetworkResponse.
package com.a.a;

import com.android.volley.NetworkResponse;

import java.util.Map;

public class l extends NetworkResponse {
    public final byte[] b;

    public l(byte[] data, Map<String, String> headers) {
        super(data, headers);
        this.b = data;
    }

    l(NetworkResponse r) {
        super(r.statusCode, r.data, r.headers, r.notModified, r.networkTimeMs);
        this.b = r.data;
    }
}
