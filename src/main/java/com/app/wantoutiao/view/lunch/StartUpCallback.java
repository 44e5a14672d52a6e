package com.app.wantoutiao.view.lunch;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.config.AppControl;
import com.app.wantoutiao.callback.ResponseCallback;

/**
 * 启动配置的回调: 成功时保存配置并展示启动图, 失败时直接进入首页
 */
class StartUpCallback extends ResponseCallback<DataBean<AppControl>> {

    final LunchActivity activity;

    StartUpCallback(LunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DataBean<AppControl> bd) {
        if (bd != null && bd.noErrorData()) {
            activity.onStartUpConfig(bd.getData());
        } else {
            activity.openMain();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.openMain();
    }
}
