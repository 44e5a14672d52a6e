/*
 * Captures the generic type DataBean<GetTaskBean> for Gson, so a sign-in reply can be parsed into
 * that typed wrapper.
 */
package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.google.gson.reflect.TypeToken;

class GetTaskBeanType extends TypeToken<DataBean<GetTaskBean>> {
    final MineFragment owner;

    GetTaskBeanType(MineFragment fragment) {
        owner = fragment;
    }
}
