/*
 * Gson type token for a raw DataBean reply; the ChangePassActivity is only stored.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class ChangePassTypeToken extends TypeToken<DataBean> {
    final ChangePassActivity activity;

    ChangePassTypeToken(ChangePassActivity activity) {
        this.activity = activity;
    }
}
