/*
 * Routes incoming push notifications and browser deep links to the right screen, then finishes
 * itself. Intents flagged with PUSH_OR_WAKEUP_KEY record a stat event and then take one of two
 * paths: they go through LunchActivity when MainActivity is not on the stack, or else build a
 * NewsEntity from their extras and open it through ArticleRouter after reporting a per-type stat.
 * Other intents are treated as links with the webtowantoutiao scheme. Their type query parameter
 * picks a detail activity, and mapTypeToCode translates it into an article type code.
 */
package com.app.wantoutiao.view.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.view.lunch.LunchActivity;
import com.app.wantoutiao.view.newsdetail.ImageDetailActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.app.wantoutiao.view.newsdetail.NewsTopicsActivity;
import com.app.wantoutiao.view.newsdetail.VideoDetailActivity;
import com.baidu.mobstat.StatService;

/**
 * 推送 & 网页唤起跳转Dispatch类
 */
public class DispatchActivity extends BaseActivity {

    /**
     * 标记是否为推送或唤醒跳转的KEY
     */
    public static final String PUSH_OR_WAKEUP_KEY = "push_or_wakeup";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // A null intent finishes at once; every other path reaches the finish() call at the end.
        if (intent == null) {

            finish();
            return;

        } else if (intent.getBooleanExtra(PUSH_OR_WAKEUP_KEY, false)) {

            // Stat failures are caught so that they cannot stop the push from being dispatched.
            try {
                StatService.onEvent(this, "027", "", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 推送消息处理
            // 如果MainActivity不在, 从启动页进入
            if (!ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
                // The incoming intent, with all of its push extras, is retargeted to LunchActivity
                // rather than copied.
                intent.setClass(this, LunchActivity.class);
                startActivity(intent);
            } else {
                // parameter1 carries the article id and parameter2 the article type code; the
                // deep-link path below writes the same keys.
                String articleId = intent.getStringExtra("parameter1");
                String type = intent.getStringExtra("parameter2");
                String pushType = intent.getStringExtra("push_type");
                String jumpUrl = intent.getStringExtra("url");

                NewsEntity entity = new NewsEntity();
                entity.setArticleId(articleId);
                entity.setArticleType(type);
                entity.setJumpUrl(jumpUrl);

                reportPushStat(type);

                ArticleRouter.openArticle(entity, this, pushType);
            }

        } else {
            // 网页唤起处理

            Uri uri = intent.getData();

            // Links with any other scheme, or intents with no data, fall through to finish()
            // without starting anything.
            if (uri != null && "webtowantoutiao".equals(uri.getScheme())) {
                String articleId = uri.getQueryParameter("");
                String type = uri.getQueryParameter("type");

                // A missing or empty type makes the whole link be ignored.
                if (!TextUtils.isEmpty(type)) {

                    Intent dispatchIntent = new Intent();

                    dispatchIntent.putExtra("parameter1", articleId);
                    // parameter2 holds the mapped code, not the raw type; for example, type "5"
                    // stores "2".
                    dispatchIntent.putExtra("parameter2", mapTypeToCode(type));
                    // Case "0" falls into default, so "0", "3", "8", "9", "10" and any unknown
                    // type open LunchActivity, while "7" sets no component at all.
                    switch (type) {
                        case "0":
                            //打开app
                        default:
                            dispatchIntent.setClass(this, LunchActivity.class);
                            break;
                        case "1":
                            dispatchIntent.setClass(this, NewsDetailActivity.class);
                            break;
                        case "2":
                        case "4":
                            dispatchIntent.setClass(this, VideoDetailActivity.class);
                            break;
                        case "5":
                            //多图详情
                            dispatchIntent.setClass(this, ImageDetailActivity.class);
                            break;
                        case "6":
                            dispatchIntent.setClass(this, NewsTopicsActivity.class);
                            break;
                        case "7":
                            break;
                    }

                    // 如果MainActivity不在, 从启动页进入
                    if (!ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
                        String code = mapTypeToCode(type);
                        if (TextUtils.equals(code, "24") || TextUtils.equals(code, "25")) {
                            dispatchIntent.putExtra("gameid", dispatchIntent.getStringExtra("parameter1"));
                        }
                        dispatchIntent.putExtra("parameter2", code);
                        dispatchIntent.setClass(this, LunchActivity.class);
                    }

                    // Only type "7" with MainActivity present reaches this point without a
                    // component, and in that case nothing is started.
                    if (dispatchIntent.getComponent() != null) {
                        startActivity(dispatchIntent);
                    }
                }

            }
        }
        finish();
    }

    /**
     * 网页唤起type转换为文章类型码
     */
    private String mapTypeToCode(String type) {
        String code;
        // "0" and unknown types map to the empty string. A null type would throw here, but the
        // only caller passes it after a non-empty check.
        switch (type) {
            case "0":
                code = "";
                break;
            case "1":
                code = "1";
                break;
            case "2":
            case "4":
                //小视频
                code = "3";
                break;
            case "3":
                //网页
                code = "21";
                break;
            case "5":
                //多图详情
                code = "2";
                break;
            case "6":
                //话题
                code = "10";
                break;
            case "7":
                //视频直播
                code = "99";
                break;
            case "8":
                //问答
                code = "18";
                break;
            case "9":
                //游戏
                code = "24";
                break;
            case "10":
                //攻略
                code = "25";
                break;
            default:
                code = "";
                break;
        }
        return code;


    }

    /**
     * 上报推送点击统计
     */
    private void reportPushStat(String type) {

        // type is the raw parameter2 extra, which is already an article code; empty values and
        // codes not listed below record nothing.
        if (!TextUtils.isEmpty(type)) {

            // Every listed code sends event "054" with a count of 1; only "24" and "25" add a
            // label.
            switch (type) {
                case "1":
                case "17":
                case "15":
                case "29":
                    StatService.onEvent(this, "054","", 1);
                    break;
                case "16":
                    StatService.onEvent(this, "054","", 1);
                    break;
                case "2":
                    StatService.onEvent(this, "054","", 1);
                    break;
                case "10":

                    StatService.onEvent(this, "054","", 1);
                    break;
                case "12":
                case "3":

                    StatService.onEvent(this, "054","", 1);
                    break;
                case "21":

                    StatService.onEvent(this, "054","", 1);
                    break;
                case "9":

                    StatService.onEvent(this, "054","", 1);
                    break;
                case "14":

                    StatService.onEvent(this, "054","", 1);
                    break;
                case "18":

                    StatService.onEvent(this, "054","", 1);
                    break;
                case "24":
                    // 游戏图文
                    StatService.onEvent(this, "054","游戏图文攻略点击", 1);
                    break;
                case "25":
                    // 游戏图文
                    StatService.onEvent(this, "054","游戏图文攻略点击", 1);
                    break;
                case "99":
                    //  直播
                    StatService.onEvent(this, "054","", 1);
                    break;
                case "20":

                    StatService.onEvent(this, "054","", 1);
                    break;
            }
        }
    }
}
