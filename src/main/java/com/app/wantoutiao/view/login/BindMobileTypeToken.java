/*
 * Gson type token that keeps the full generic type DataBean<GetTaskBean>, which a plain class
 * literal would lose to erasure.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.google.gson.reflect.TypeToken;

class BindMobileTypeToken extends TypeToken<DataBean<GetTaskBean>> {
    final ResetPwdActivity activity;

    BindMobileTypeToken(ResetPwdActivity activity) {
        this.activity = activity;
    }
}
