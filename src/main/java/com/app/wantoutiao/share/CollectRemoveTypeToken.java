/*
 * Gson type token for the raw DataBean reply to the delete-favorite request sent by removeCollect.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

/**
 * 删除收藏记录 类型token
 */
class CollectRemoveTypeToken extends TypeToken<DataBean> {
    final CollectManager manager;

    CollectRemoveTypeToken(CollectManager collectManager) {
        this.manager = collectManager;
    }
}
