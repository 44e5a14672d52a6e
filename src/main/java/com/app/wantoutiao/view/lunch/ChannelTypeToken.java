package com.app.wantoutiao.view.lunch;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.config.ChannelConfig;
import com.google.gson.reflect.TypeToken;

/**
 * Gson token that keeps the generic type DataBean<ChannelConfig> for parsing the channel lists.
 */
class ChannelTypeToken extends TypeToken<DataBean<ChannelConfig>> {
    ChannelTypeToken() {
    }
}
