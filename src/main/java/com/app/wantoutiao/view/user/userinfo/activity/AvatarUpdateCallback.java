package com.app.wantoutiao.view.user.userinfo.activity;

import android.app.Activity;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.DialogManager;

/**
 * Handles the response to changing the avatar. On success the cached profile takes the chosen
 * avatar's url and the screen closes with RESULT_OK.
 */
class AvatarUpdateCallback extends ResponseCallback {
    final AvatarActivity activity;

    AvatarUpdateCallback(AvatarActivity avatarActivity) {
        this.activity = avatarActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleAvatarResult((DataBean) obj);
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

    public void handleAvatarResult(DataBean dataBean) {
        DialogManager.getInstance().dismissLoading();
        if (!dataBean.noError()) {
            ToastUtil.showCenterText(dataBean.getMsg());
            return;
        }
        ToastUtil.showCenterText("修改成功");
        if (UserInforManager.getInstance().hasTask() && activity.selectedAvatar != null) {
            UserInforManager.getInstance().getUserInfor().setHeadPic(activity.selectedAvatar.url);
            UserInforManager.getInstance().saveUserInfor(UserInforManager.getInstance().getUserInfor());
        }
        activity.setResult(Activity.RESULT_OK);
        activity.onBackPressed();
    }
}
