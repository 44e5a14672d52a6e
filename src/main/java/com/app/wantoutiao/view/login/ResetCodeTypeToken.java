/*
 * Gson type token for a raw DataBean reply; the ResetPwdActivity is only stored.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class ResetCodeTypeToken extends TypeToken<DataBean> {
    final ResetPwdActivity activity;

    ResetCodeTypeToken(ResetPwdActivity activity) {
        this.activity = activity;
    }
}
