/*
 * Gson type token for the like response, a DataBean without a type argument; only its status and
 * message are read.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class LaudResultType extends TypeToken<DataBean> {
    final InteractionManager owner;

    LaudResultType(InteractionManager owner) {
        this.owner = owner;
    }
}
