/*
 * Gson type token capturing DataBean<UserInfor>, used to parse weiLogin responses.
 */
package com.app.wantoutiao.manager;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.google.gson.reflect.TypeToken;

class LoginTypeToken extends TypeToken<DataBean<UserInfor>> {
    LoginTypeToken() {
        super();
    }
}
