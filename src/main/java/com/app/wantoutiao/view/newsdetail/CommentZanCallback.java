/*
 * Handles the server reply to liking a comment. On success it records the comment's id in the
 * local comment_zan table through NewsDbManager; a failure only shows a toast with the literal
 * text onError.
 */
package com.app.wantoutiao.view.newsdetail;

import android.database.DatabaseUtils;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.database.NewsDbManager;

class CommentZanCallback extends ResponseCallback {
    final CommentDetailActivity activity;

    CommentZanCallback(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onSuccess(Object obj) {
        handleZan((DataBean) obj);
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onError(com.android.volley.VolleyError e) {
        ToastUtil.showCenterText("onError");
    }

    public void handleZan(DataBean bean) {
        if (bean.noError()) {
            // The id is turned into a string and quoted with DatabaseUtils.sqlEscapeString, so
            // quotes inside it cannot end the SQL literal. activity.commentDetail must already be
            // set when this runs.
            String sql = "insert into comment_zan values (" + DatabaseUtils.sqlEscapeString(String.valueOf(this.activity.commentDetail.getId())) + ")";
            NewsDbManager.getInstance().executeSql(sql);
        }
    }
}
