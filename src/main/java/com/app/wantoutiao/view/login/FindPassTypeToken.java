/*
 * Gson type token for a raw DataBean reply; the FindPassActivity is only stored.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class FindPassTypeToken extends TypeToken<DataBean> {
    final FindPassActivity activity;

    FindPassTypeToken(FindPassActivity activity) {
        this.activity = activity;
    }
}
