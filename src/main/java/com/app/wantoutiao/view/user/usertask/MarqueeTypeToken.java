package com.app.wantoutiao.view.user.usertask;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token carrying DataBean<List<String>>, so the marquee response is parsed to that
 * generic type.
 */
class MarqueeTypeToken extends TypeToken<DataBean<List<String>>> {
    final TaskActivity activity;

    MarqueeTypeToken(TaskActivity activity) {
        this.activity = activity;
    }
}
