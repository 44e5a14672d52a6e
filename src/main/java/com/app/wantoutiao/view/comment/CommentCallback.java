package com.app.wantoutiao.view.comment;

import com.android.volley.VolleyError;
import com.app.wantoutiao.bean.comment.NormalComment;

/**
 * Lifecycle of a comment request of CommentDialogManager (publish or delete): start, then either
 * success or failure.
 */
public interface CommentCallback {

    void onStart();

    void onSuccess(NormalComment comment);

    void onError(VolleyError error);
}
