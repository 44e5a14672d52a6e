/*
 * Handles the server reply to a find-password request. onStart sets the activity's loading flag
 * and shows a dialog, and onError clears both with a network error toast. handleFindPassResult
 * clears them too, and on a reply without error it opens ResetPwdActivity carrying the phone
 * number.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;
import com.android.volley.VolleyError;

class FindPassCallback extends ResponseCallback {
    final FindPassActivity activity;
    /**
     * Number passed in at construction, forwarded unchanged to the reset screen.
     */
    final String phone;

    FindPassCallback(FindPassActivity activity, String phone) {
        super();
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object object) {
        handleFindPassResult((DataBean) object);

    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loading = true;
        DialogManager.getInstance().showLoading(activity, "正在跳转");

    }

    @Override
    public void onError(VolleyError apiError) {
        activity.loading = false;
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
        DialogManager.getInstance().dismissLoading();
    }

    public void handleFindPassResult(DataBean dataBean) {
        // An error reply shows the server's own message and stays on this screen.
        if (!dataBean.noError()) {
            ToastUtil.showCenterText(dataBean.getMsg());
            DialogManager.getInstance().dismissLoading();
        } else {
            DialogManager.getInstance().dismissLoading();
            Intent intent = new Intent(activity, ResetPwdActivity.class);
            intent.putExtra("phone", phone);
            // Tags the reset screen with the find-password flow; request code 1 is what the
            // activity receives back in onActivityResult.
            intent.putExtra("action_type", "findpwd");
            activity.startActivityForResult(intent, 1);
        }
        // Runs on both branches, so the flag is cleared whatever the server answered.
        activity.loading = false;
    }
}
