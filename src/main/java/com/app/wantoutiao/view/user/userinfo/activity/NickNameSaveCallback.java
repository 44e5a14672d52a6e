/*
 * Follows the nickname save request. onStart runs the base class and then shows a loading dialog,
 * onError shows the network-error toast, and onSuccess passes the reply to handleNickNameResult. A
 * reply with no error sets nickName on the cached user record, saves it through UserInforManager,
 * and closes the screen. An error reply only toasts the server's message.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.app.Activity;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.DialogManager;

class NickNameSaveCallback extends ResponseCallback {
    final Activity activity;
    final String nickName;

    NickNameSaveCallback(Activity editorUserInfoActivity, String str) {
        this.activity = editorUserInfoActivity;
        this.nickName = str;
    }

    @Override
    public void onSuccess(Object obj) {
        // The reply object is cast to DataBean without a check.
        handleNickNameResult((DataBean) obj);
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogManager.getInstance().showLoading(this.activity, "正在提交");
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
        DialogManager.getInstance().dismissLoading();
    }

    public void handleNickNameResult(DataBean dataBean) {
        // Loading is closed before the result check, so neither branch leaves the dialog showing.
        DialogManager.getInstance().dismissLoading();
        if (!dataBean.noError()) {
            ToastUtil.showCenterText(dataBean.getMsg());
            return;
        }
        ToastUtil.showCenterText("修改成功");
        UserInforManager.getInstance().getUserInfor().setNickName(this.nickName);
        UserInforManager.getInstance().saveUserInfor(UserInforManager.getInstance().getUserInfor());
        this.activity.onBackPressed();
    }
}
