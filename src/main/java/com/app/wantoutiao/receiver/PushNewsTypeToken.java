/*
 * Captures the generic type DataBean<NewsEntity>, so Gson parses the push-news response with its
 * type argument intact.
 */
package com.app.wantoutiao.receiver;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.google.gson.reflect.TypeToken;

class PushNewsTypeToken extends TypeToken<DataBean< NewsEntity>> {
    final NoticeReceiver receiver;
    PushNewsTypeToken(NoticeReceiver receiver) {
        this.receiver = receiver;
    }
}
