// Stand-in: Volley's AuthFailureError under its shrunk name, extending com.android.volley.AuthFailureError.
package com.a.a;

public class a_2 extends com.android.volley.AuthFailureError {
}
