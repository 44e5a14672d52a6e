/*
 * Gson type token for a raw DataBean reply; the PhoneResgiterCodeActivity is only stored.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class CodeVerifyTypeToken extends TypeToken<DataBean> {
    final PhoneResgiterCodeActivity activity;

    CodeVerifyTypeToken(PhoneResgiterCodeActivity activity) {
        this.activity = activity;
    }
}
