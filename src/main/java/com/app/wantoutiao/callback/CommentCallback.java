/*
 * Listener for a comment action: a start notice, then either the resulting NewsComment or the
 * Volley error.
 */
package com.app.wantoutiao.callback;

import com.android.volley.VolleyError;
import com.app.wantoutiao.bean.comment.NewsComment;

public interface CommentCallback {


    void commentStart();

    void commentSuccess(NewsComment comment);

    void commentFail(VolleyError error);
}
