/*
 * Gson type token capturing DataBean<String> for the favorite sync upload sent by syncCollects.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

/**
 * 同步收藏
 */
class CollectSyncTypeToken extends TypeToken<DataBean<String>> {
    final CollectManager manager;

    CollectSyncTypeToken(CollectManager collectManager) {
        this.manager = collectManager;
    }
}
