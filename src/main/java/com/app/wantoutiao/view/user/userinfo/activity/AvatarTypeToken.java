package com.app.wantoutiao.view.user.userinfo.activity;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

/**
 * Gives Gson the DataBean type, with no type argument, for the change-avatar response.
 */
class AvatarTypeToken extends TypeToken<DataBean> {
    final AvatarActivity activity;

    AvatarTypeToken(AvatarActivity avatarActivity) {
        this.activity = avatarActivity;
    }
}
