/*
 * Gson type token that captures DataBean<UserInfor> at runtime through subclassing, so a reply can
 * be parsed with a typed user payload; it also keeps the activity reference.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.google.gson.reflect.TypeToken;

class PhoneLoginNewTypeToken extends TypeToken<DataBean<UserInfor>> {
    final PhoneLoginNewActivity activity;

    PhoneLoginNewTypeToken(PhoneLoginNewActivity phoneloginnewactivity) {
        super();
        this.activity = phoneloginnewactivity;
    }
}
