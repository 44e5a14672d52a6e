/*
 * Handles the marquee response for TaskActivity. A non-empty list resets retryCount, advances
 * pageNum and starts the marquee. An error payload or network error retries while retryCount is
 * below 3, and an empty list does nothing.
 */
package com.app.wantoutiao.view.user.usertask;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;

import java.util.List;

class RandWithdrawCallback extends ResponseCallback {
    final TaskActivity activity;

    RandWithdrawCallback(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        DataBean<List<String>> bean = (DataBean<List<String>>) t;
        handleMarqueeData(bean);
    }
    
    @Override
    public void onError(VolleyError error) {
        // loadMarquee raises retryCount on each call, so a run of failures stops after three
        // requests (counts 1, 2, 3).
        if (activity.retryCount < 3) {
            activity.loadMarquee();
        }
    }


    public void handleMarqueeData(DataBean<List<String>> data) {
        if (data.noErrorData()) {
            List<String> list = data.getData();
            if (list.size() > 0 && activity.marqueeView != null) {
                activity.retryCount = 0;
                activity.pageNum++;
                activity.marqueeView.start(list, activity.marqueeAnimListener);
            }
        } else if (activity.retryCount < 3) {
            activity.loadMarquee();
        }
    }

    
}
