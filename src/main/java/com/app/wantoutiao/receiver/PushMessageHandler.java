/*
 * Handles custom pass-through messages from the Umeng push library. The "data" entry is parsed
 * from JSON into a NewsEntity and passed to a PushShowRunnable, which is posted on a new Handler
 * and chooses between a dialog and a notification.
 */
package com.app.wantoutiao.receiver;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.app.wantoutiao.bean.news.NewsEntity;
import com.google.gson.Gson;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class PushMessageHandler extends UmengMessageHandler {

    /**
     * 接收pass-through消息
     */
    @Override
    public void dealWithCustomMessage(Context context, UMessage umengMessage) {
        String content = umengMessage.B.get("data");
        // A missing or empty "data" entry drops the message before any parsing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Gson gson = new Gson();
        NewsEntity newsEntity = null;
        try {
            newsEntity = gson.fromJson(content, NewsEntity.class);
        } catch (Exception e) {
            // A parse failure leaves newsEntity null; it is still posted, and PushShowRunnable
            // does nothing with a null entity.
            e.printStackTrace();
        }
        // new Handler() binds to the Looper of the thread running this method.
        new Handler().post(new PushShowRunnable(this, newsEntity));
    }
}
