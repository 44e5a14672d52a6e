/*
 * Gson type token capturing DataBean<UserInfor> through subclassing, so a reply keeps its typed
 * user payload; holds a PhoneLoginActivity reference.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.google.gson.reflect.TypeToken;

class PhoneLoginTypeToken extends TypeToken<DataBean<UserInfor>> {
    final PhoneLoginActivity activity;

    PhoneLoginTypeToken(PhoneLoginActivity phoneloginactivity) {
        super();
        this.activity = phoneloginactivity;
    }
}
