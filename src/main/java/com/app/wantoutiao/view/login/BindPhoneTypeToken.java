/*
 * Gson type token for a raw DataBean reply; the BindPhoneActivity is only stored.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class BindPhoneTypeToken extends TypeToken<DataBean> {
    final BindPhoneActivity activity;

    BindPhoneTypeToken(BindPhoneActivity activity) {
        this.activity = activity;
    }
}
