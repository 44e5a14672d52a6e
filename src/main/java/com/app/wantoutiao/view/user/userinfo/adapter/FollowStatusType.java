/*
 * A Gson TypeToken that fixes the follow reply type as DataBean<AttentionStautsBean>; it also
 * holds the adapter passed in.
 */
package com.app.wantoutiao.view.user.userinfo.adapter;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.AttentionStautsBean;
import com.google.gson.reflect.TypeToken;

class FollowStatusType extends TypeToken<DataBean<AttentionStautsBean>> {
    final AttentionAndFansAdapter adapter;

    FollowStatusType(AttentionAndFansAdapter adapter) {
        this.adapter = adapter;
    }
}
