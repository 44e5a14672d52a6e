package com.app.wantoutiao.view.user.usertask;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.OpenBouns;
import com.app.wantoutiao.callback.ResponseCallback;

/**
 * The bonus view turns while the request runs. Success replaces the bonus dialog by the share
 * dialog; an error goes to the dialog's message view, or to a toast when there is none.
 */
class OpenBonusCallback extends ResponseCallback {
    final TaskActivity activity;
    final View view;
    final ScaleAnimation animation;
    final TextView message;

    OpenBonusCallback(TaskActivity activity, View view, ScaleAnimation animation, TextView message) {
        this.activity = activity;
        this.view = view;
        this.animation = animation;
        this.message = message;
    }

    @Override
    public void onStart() {
        view.setEnabled(false);
        view.startAnimation(animation);
    }

    @Override
    public void onSuccess(Object t) {
        handleBonus((DataBean<OpenBouns>) t);
    }

    @Override
    public void onError(VolleyError error) {
        showError("网络错误,请重试");
    }

    public void handleBonus(DataBean<OpenBouns> data) {
        if (!data.noErrorData()) {
            showError(data.getMsg());
            return;
        }
        view.clearAnimation();
        view.setEnabled(true);
        activity.shareBonus = data.getData();
        if (activity.hongbaoDialog != null) {
            activity.hongbaoDialog.dismiss();
        }
        activity.showShareDialog();
    }

    private void showError(String text) {
        view.clearAnimation();
        view.setEnabled(true);
        if (message != null) {
            message.setText(text);
            message.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showCenterText(text);
        }
    }
}
