/*
 * Captures the generic type DataBean<MsgNum> for Gson, so an unread-count reply can be parsed into
 * that typed wrapper.
 */
package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.message.MsgNum;
import com.google.gson.reflect.TypeToken;

class MsgNumType extends TypeToken<DataBean<MsgNum>> {
    final MineFragment owner;

    MsgNumType(MineFragment fragment) {
        owner = fragment;
    }
}
