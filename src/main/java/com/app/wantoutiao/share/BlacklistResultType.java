/*
 * Gson type token for the block toggle response, a DataBean whose data is a String.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class BlacklistResultType extends TypeToken<DataBean<String>> {
    final InteractionManager owner;

    BlacklistResultType(InteractionManager owner) {
        this.owner = owner;
    }
}
