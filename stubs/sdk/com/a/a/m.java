// Stand-in: Volley's NoConnectionError under its shrunk name (made from com.android.volley.NoConnectionError by y).
package com.a.a;

public class m extends y {
    m(Throwable cause) {
        super(cause);
    }
}
