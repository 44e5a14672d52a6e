/*
 * Gson type token that keeps the generic type DataBean<AppControl>, which a plain class literal
 * loses to erasure. The activity field is stored but not read.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.config.AppControl;
import com.google.gson.reflect.TypeToken;

class IpayControlTypeToken extends TypeToken<DataBean<AppControl>> {
    final EditorIpayActivity activity;

    IpayControlTypeToken(EditorIpayActivity editorIpayActivity) {
        this.activity = editorIpayActivity;
    }
}
