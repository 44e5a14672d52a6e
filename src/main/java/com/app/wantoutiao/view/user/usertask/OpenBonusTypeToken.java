package com.app.wantoutiao.view.user.usertask;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.OpenBouns;
import com.google.gson.reflect.TypeToken;

class OpenBonusTypeToken extends TypeToken<DataBean<OpenBouns>> {
    final TaskActivity activity;

    OpenBonusTypeToken(TaskActivity activity) {
        this.activity = activity;
    }
}
