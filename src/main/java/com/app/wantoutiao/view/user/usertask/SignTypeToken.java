package com.app.wantoutiao.view.user.usertask;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.SignHongBaoBean;
import com.google.gson.reflect.TypeToken;

class SignTypeToken extends TypeToken<DataBean<SignHongBaoBean>> {
    final TaskActivity activity;

    SignTypeToken(TaskActivity activity) {
        this.activity = activity;
    }
}
