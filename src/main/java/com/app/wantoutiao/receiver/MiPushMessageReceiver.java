/*
 * Turns push SDK callbacks into app actions. A pass-through message of type 1 is parsed from JSON
 * into a NewsEntity. If its show type is "1", it goes to NewsHandler as message what=1. A clicked
 * notification of type 0 is parsed the same way, and its article type picks the destination
 * activity and the analytics label. The intent goes through LunchActivity instead when
 * MainActivity is not on the activity stack. Every registration callback writes the id returned by
 * MiPushClient.j to preferences under "xiaomi_regid".
 */
package com.app.wantoutiao.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.handler.NewsHandler;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.view.lunch.LunchActivity;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.main.activity.NewsH5_Share_NoCommentActivity;
import com.app.wantoutiao.view.newsdetail.ImageDetailActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.app.wantoutiao.view.newsdetail.NewsTopicsActivity;
import com.app.wantoutiao.view.newsdetail.VideoDetailActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandResult;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送
 *
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
    /**
     * Holds the first argument of a "register" command result whose result code is 0.
     */
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        String content = miPushMessage.d();
        int messageType = miPushMessage.n();
        // Only message type 1 is handled; any other type is ignored without logging.
        if (messageType == 1) {
            NewsEntity newsEntity = null;
            // Malformed JSON leaves newsEntity null, so the message is dropped rather than
            // crashing the receiver.
            try {
                newsEntity = new Gson().fromJson(content, NewsEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (newsEntity != null) {
                if (TextUtils.equals(newsEntity.getShowType(), "1")) {
                    // obtain() takes a Message from the shared pool; NewsHandler gets the entity
                    // in obj and what=1.
                    Message message = Message.obtain();
                    message.obj = newsEntity;
                    message.what = 1;
                    NewsHandler.getInstance().sendMessage(message);
                }
            }
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        String content = miPushMessage.d();
        int messageType = miPushMessage.n();
        // Empty content, or any message type other than 0, produces no navigation and no
        // analytics.
        if (!TextUtils.isEmpty(content)) {
            if (messageType == 0) {
                NewsEntity newsEntity = null;
                try {
                    newsEntity = new Gson().fromJson(content, NewsEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (newsEntity != null) {
                    // Both an article id and an article type are required; without them nothing is
                    // launched and no click event is recorded.
                    if (!TextUtils.isEmpty(newsEntity.getArticleId()) && !TextUtils.isEmpty(newsEntity.getArticleType())) {
                        //数据统计：百度自定义点击事件
                        StatService.onEvent(context, "026", "小米推送点击", 1);
                        String articleId = newsEntity.getArticleId();
                        String articleType = newsEntity.getArticleType();
                        Intent intent = new Intent();
                        // The intent is started from the application instance rather than from an
                        // activity, which requires FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // parameter2 defaults to "4" and push_type is "1". The "14" branch and the
                        // LunchActivity reroute below overwrite parameter2.
                        intent.putExtra("parameter1", articleId);
                        intent.putExtra("parameter2", "4");
                        intent.putExtra("push_type", "1");
                        // Several article types share a destination, e.g. "1", "17" and "15" all
                        // open NewsDetailActivity. A type with no case leaves the component unset,
                        // so the check below launches nothing.
                        switch (articleType) {
                            case "1":
                            case "17":
                            case "15":
                                intent.setClass(context, NewsDetailActivity.class);
                                StatService.onEvent(context, "054", "新闻", 1);
                                break;
                            case "2":
                                intent.setClass(context, ImageDetailActivity.class);
                                StatService.onEvent(context, "054", "图库", 1);
                                break;
                            case "3":
                            case "12":
                                intent.setClass(context, VideoDetailActivity.class);
                                StatService.onEvent(context, "054", "视频", 1);
                                break;
                            case "10":
                                intent.setClass(context, NewsTopicsActivity.class);
                                StatService.onEvent(context, "054", "新闻专辑", 1);
                                break;
                            case "14":
                                intent.setClass(context, MainActivity.class);
                                // For comment pushes, MainActivity receives parameter2 "14"
                                // instead of the default "4".
                                intent.putExtra("parameter2", "14");
                                StatService.onEvent(context, "054", "评论", 1);
                                break;
                            case "20":
                                // Types "20" and "16" both open WebActivity with the entity's jump
                                // URL; they differ only in the analytics label.
                                intent.setClass(context, WebActivity.class);
                                intent.putExtra("url", newsEntity.getJumpUrl());
                                StatService.onEvent(context, "054", "直接打开URL", 1);
                                break;
                            case "16":
                                intent.setClass(context, WebActivity.class);
                                intent.putExtra("url", newsEntity.getJumpUrl());
                                StatService.onEvent(context, "054", "电商软文", 1);
                                break;
                            case "29":
                                intent.setClass(context, NewsH5_Share_NoCommentActivity.class);
                                StatService.onEvent(context, "054", "H5新闻", 1);
                                break;
                        }
                        // The component is null only when no case matched the article type.
                        if (intent.getComponent() != null) {
                            // Without MainActivity on the stack, the target becomes LunchActivity
                            // and parameter2 becomes the raw article type; the other extras are
                            // kept. Example: type "3" while MainActivity is absent gives
                            // LunchActivity with parameter1 = id, parameter2 "3", push_type "1".
                            if (!ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
                                intent.putExtra("parameter2", articleType);
                                intent.setClass(context, LunchActivity.class);
                            }
                            AppApplication.getInstance().startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        miPushMessage.d();
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandResult miPushCommandResult) {
        String command = miPushCommandResult.a();
        List<String> arguments = miPushCommandResult.b();
        // Takes the first command argument, or null when the argument list is null or empty.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Result code 0 is treated as success; any other code leaves mRegId unchanged.
            if (miPushCommandResult.c() == 0) {
                mRegId = cmdArg1;

            }
        } else if ("subscribe-topic".equals(command)) {

        }
        // The stored id comes from MiPushClient.j, not from cmdArg1. It is written on every call
        // to this method, whatever the command or result code.
        String xiaomiRegId = MiPushClient.j(AppApplication.getInstance());

        PreferenceHelper.getInstance().putString("xiaomi_regid", xiaomiRegId);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandResult miPushCommandResult) {
        super.onCommandResult(context, miPushCommandResult);
    }
}
