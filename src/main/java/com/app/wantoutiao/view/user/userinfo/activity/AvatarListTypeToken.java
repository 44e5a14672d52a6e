package com.app.wantoutiao.view.user.userinfo.activity;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.AvatarBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gives Gson the full DataBean<List<AvatarBean>> type of the default avatar list.
 */
class AvatarListTypeToken extends TypeToken<DataBean<List<AvatarBean>>> {
    final AvatarActivity activity;

    AvatarListTypeToken(AvatarActivity avatarActivity) {
        this.activity = avatarActivity;
    }
}
