/*
 * Captures the generic type DataBean<UserTask> for Gson, so a task reply can be parsed into that
 * typed wrapper.
 */
package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserTask;
import com.google.gson.reflect.TypeToken;

class UserTaskType extends TypeToken<DataBean<UserTask>> {
    final MineFragment owner;

    UserTaskType(MineFragment fragment) {
        owner = fragment;
    }
}
