package com.app.wantoutiao.view.user.userinfo.activity;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.AvatarBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.view.user.userinfo.adapter.AvatarAdapter;

import java.util.List;

/**
 * Fills the grid with the default avatars; failures show the error page, whose tap retries.
 */
class AvatarListCallback extends ResponseCallback {
    final AvatarActivity activity;

    AvatarListCallback(AvatarActivity avatarActivity) {
        this.activity = avatarActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleAvatarList((DataBean<List<AvatarBean>>) obj);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadView.showLoading("");
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.loadView.showError();
    }

    public void handleAvatarList(DataBean<List<AvatarBean>> dataBean) {
        if (!dataBean.noErrorData()) {
            activity.loadView.showErrorWithMessage(dataBean.getMsg());
            return;
        }
        activity.selectedAvatar = null;
        activity.avatarAdapter = new AvatarAdapter(dataBean.getData(), activity);
        activity.gridView.setAdapter(activity.avatarAdapter);
        activity.loadView.hide();
    }
}
