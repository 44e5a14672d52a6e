// Stand-in: Volley's VolleyError under its shrunk name, extending com.android.volley.VolleyError.
package com.a.a;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;

public class y extends VolleyError {

    y(Throwable cause) {
        super(cause);
    }

    /** Gives Volley's error the shrunk type the app tests with instanceof. */
    static y of(VolleyError e) {
        if (e instanceof y) return (y) e;
        if (e instanceof NoConnectionError) return new m(e);
        if (e instanceof ParseError) return new n(e);
        return new y(e);
    }
}
