/*
 * Captures the generic type DataBean<ChestBean> for Gson, so a chest reply can be parsed into that
 * typed wrapper.
 */
package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.ChestBean;
import com.google.gson.reflect.TypeToken;

class ChestBeanType extends TypeToken<DataBean<ChestBean>> {
    final MineFragment owner;

    ChestBeanType(MineFragment fragment) {
        owner = fragment;
    }
}
