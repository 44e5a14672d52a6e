/*
 * Gson type token that captures DataBean<NewsEntity> by subclassing, so getType() can describe the
 * add-favorite reply to RequestHelper.sendRequest.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.google.gson.reflect.TypeToken;

/**
 * 添加收藏类型token
 */
class CollectAddTypeToken extends TypeToken<DataBean<NewsEntity>> {
    final CollectManager manager;

    CollectAddTypeToken(CollectManager collectManager) {
        this.manager = collectManager;
    }
}
