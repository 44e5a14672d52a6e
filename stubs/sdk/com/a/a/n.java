// Stand-in: Volley's ParseError under its shrunk name.
package com.a.a;

public class n extends y {
    public n(Throwable cause) {
        super(cause);
    }
}
