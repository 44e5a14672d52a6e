/*
 * Gson type token for the blacklist load response, a DataBean wrapping a list of BlacklistBean,
 * which loadBlacklist passes to its request.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.BlacklistBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BlacklistLoadResultType extends TypeToken<DataBean<List<BlacklistBean>>> {
    final InteractionManager owner;

    BlacklistLoadResultType(InteractionManager owner) {
        this.owner = owner;
    }
}
