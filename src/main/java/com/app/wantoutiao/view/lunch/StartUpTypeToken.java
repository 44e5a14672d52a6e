package com.app.wantoutiao.view.lunch;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.config.AppControl;
import com.google.gson.reflect.TypeToken;

/**
 * Gson token that keeps the generic type DataBean<AppControl> for parsing the start-up config.
 */
class StartUpTypeToken extends TypeToken<DataBean<AppControl>> {
    StartUpTypeToken() {
    }
}
