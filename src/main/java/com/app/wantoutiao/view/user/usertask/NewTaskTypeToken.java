package com.app.wantoutiao.view.user.usertask;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.NewTaskBean;
import com.google.gson.reflect.TypeToken;

class NewTaskTypeToken extends TypeToken<DataBean<NewTaskBean>> {
    final TaskActivity activity;

    NewTaskTypeToken(TaskActivity activity) {
        this.activity = activity;
    }
}
