/*
 * Volley error listener that drops every error without any action.
 */
package com.app.wantoutiao.share;

final class EmptyErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
