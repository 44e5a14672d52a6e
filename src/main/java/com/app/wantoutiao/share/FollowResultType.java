/*
 * Gson type token for the follow response, a DataBean wrapping AttentionStautsBean, from which
 * FollowCallback reads the new status.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.AttentionStautsBean;
import com.google.gson.reflect.TypeToken;

class FollowResultType extends TypeToken<DataBean<AttentionStautsBean>> {
    final InteractionManager owner;

    FollowResultType(InteractionManager owner) {
        this.owner = owner;
    }
}
