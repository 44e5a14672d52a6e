/*
 * Gson type token that captures DataBean<UserInfor> through subclassing, so a reply can be read
 * with a typed user payload; keeps a PhoneRegisterOptionActivity reference.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.google.gson.reflect.TypeToken;

class PhoneRegisterOptionTypeToken extends TypeToken<DataBean<UserInfor>> {
    final PhoneRegisterOptionActivity activity;

    PhoneRegisterOptionTypeToken(PhoneRegisterOptionActivity phoneregisteroptionactivity) {
        super();
        this.activity = phoneregisteroptionactivity;
    }
}
