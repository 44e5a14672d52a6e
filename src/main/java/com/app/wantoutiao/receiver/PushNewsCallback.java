/*
 * Receives the response to NoticeReceiver.requestPushNews and shows the push dialog over the
 * current top activity when the response carries an article id. Network errors are ignored.
 */
package com.app.wantoutiao.receiver;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.ActivityStackManager;

class PushNewsCallback extends ResponseCallback {
    final NoticeReceiver receiver;
    PushNewsCallback(NoticeReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void onSuccess(Object result) {
        // The cast holds because the request was sent with PushNewsTypeToken's
        // DataBean<NewsEntity> type.
        handleResult((DataBean< NewsEntity>) result);
    }

    @Override
    public void onError(VolleyError error) {

    }

    public void handleResult(DataBean<NewsEntity> result){
        // Requires a non-error result and a non-empty article id; otherwise nothing is shown.
        if (result.noErrorData() && !TextUtils.isEmpty(result.getData().getArticleId())) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            // With no live top activity the article is dropped, not kept for later.
            if (activity!=null && !activity.isFinishing()) {
                receiver.showPushDialog(activity, result.getData());
            }
        }
    }
}
