/*
 * Gson type token for the raw DataBean type, with no payload type argument, holding a
 * PhoneRegisterActivity reference.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class PhoneRegisterTypeToken extends TypeToken<DataBean> {
    final PhoneRegisterActivity activity;

    PhoneRegisterTypeToken(PhoneRegisterActivity phoneregisteractivity) {
        super();
        this.activity = phoneregisteractivity;
    }
}
