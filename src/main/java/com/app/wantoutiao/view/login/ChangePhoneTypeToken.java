/*
 * Gson type token for a raw DataBean reply; the ChangePhoneActivity is only stored.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class ChangePhoneTypeToken extends TypeToken<DataBean> {
    final ChangePhoneActivity activity;

    ChangePhoneTypeToken(ChangePhoneActivity activity) {
        this.activity = activity;
    }
}
