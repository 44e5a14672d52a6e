/*
 * Maps an article's type code to a display label and to the screen that shows it, and tests
 * whether a news item carries a playable video. openArticle reads the entity's type and builds one
 * Intent for the matching activity. It passes the article id or a web address as extras, starts
 * the activity, and in most branches records a statistics event. Most of the class is string
 * constants, several of which hold the same value, so they compare equal although their names
 * differ. getCategoryLabel and openArticle switch on overlapping but different sets of type codes.
 */
package com.app.wantoutiao.router;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.main.activity.NewsH5_Share_NoCommentActivity;
import com.app.wantoutiao.view.newsdetail.ImageDetailActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.app.wantoutiao.view.newsdetail.NewsTopicsActivity;
import com.app.wantoutiao.view.newsdetail.VideoDetailActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.baidu.mobstat.StatService;

/**
 * All members are static. A Java switch rejects two case labels with the same value, so only one
 * constant per value can serve as a label, as CODE_GROUP2_B does for type 1 in both switches
 * below.
 */
public class ArticleRouter {

    /*文章类型*/
    public static final String ARTICLE_TYPE_15 = "15";
    /**
     * Kept as Strings so they can be switch labels matched against the String returned by
     * getArticleType; their order in this list has no effect.
     */
    public static final String ARTICLE_TYPE_16 = "16";//纯H5文章
    public static final String ARTICLE_TYPE_17 = "17";
    public static final String ARTICLE_TYPE_7 = "7";
    public static final String ARTICLE_TYPE_8 = "8";
    public static final String ARTICLE_TYPE_9 = "9";//广告信息
    public static final String ARTICLE_TYPE_10 = "10";//话题
    public static final String ARTICLE_TYPE_11 = "11";
    public static final String ARTICLE_TYPE_12 = "12";
    public static final String ARTICLE_TYPE_13 = "13";
    public static final String ARTICLE_TYPE_14 = "14";
    public static final String ARTICLE_TYPE_18 = "18";//游戏视频下载
    public static final String ARTICLE_TYPE_19 = "19";
    public static final String ARTICLE_TYPE_20 = "20";//H5
    public static final String ARTICLE_TYPE_21 = "21";
    public static final String ARTICLE_TYPE_24 = "24";//游戏图文攻略
    public static final String ARTICLE_TYPE_25 = "25";
    public static final String ARTICLE_TYPE_29 = "29";//H5没评论，有分享
    public static final String ARTICLE_TYPE_99 = "99";
    public static final String ARTICLE_TYPE_100 = "100";
    public static final String ARTICLE_TYPE_0 = "0";
    /**
     * ARTICLE_TYPE_1 shares the value 1 with CODE_GROUP2_B and CODE_GROUP2_A, so an equality check
     * against any of them matches the same article type.
     */
    public static final String ARTICLE_TYPE_1 = "1";


    public static final int PAGE_SOURCE_0 = 0;
    public static final int PAGE_SOURCE_1 = 1;
    public static final int PAGE_SOURCE_2 = 2;
    public static final int PAGE_SOURCE_3 = 3;

    public static final String CODE_GROUP9_AI = "1";
    public static final String CODE_GROUP9_AJ = "2";
    public static final String CODE_GROUP9_AK = "3";
    public static final String CODE_GROUP9_AL = "4";
    public static final String CODE_GROUP9_AM = "5";
    public static final String CODE_GROUP9_AN = "6";
    public static final String CODE_GROUP9_AO = "7";

    public static final String CODE_GROUP10_AP = "1";
    public static final String CODE_GROUP10_AQ = "2";
    public static final String CODE_GROUP10_AR = "3";

    public static final String CODE_GROUP2_B = "1";
    public static final String CODE_GROUP2_C = "2";
    public static final String CODE_GROUP2_D = "3";

    /**
     * Values restart within this group: BA to BE run 2 to 6, BF to BP run 0 to 10, then BQ to BU
     * add two shorter runs, so BA, BH, BR and BU are all 2.
     */
    public static final String CODE_GROUP7_BA = "2";
    public static final String CODE_GROUP7_BB = "3";
    public static final String CODE_GROUP7_BC = "4";
    public static final String CODE_GROUP7_BD = "5";
    public static final String CODE_GROUP7_BE = "6";
    public static final String CODE_GROUP7_BF = "0";
    public static final String CODE_GROUP7_BG = "1";
    public static final String CODE_GROUP7_BH = "2";
    public static final String CODE_GROUP7_BI = "3";
    public static final String CODE_GROUP7_BJ = "4";
    public static final String CODE_GROUP7_BK = "5";
    public static final String CODE_GROUP7_BL = "6";
    public static final String CODE_GROUP7_BM = "7";
    public static final String CODE_GROUP7_BN = "8";
    public static final String CODE_GROUP7_BO = "9";
    public static final String CODE_GROUP7_BP = "10";
    public static final String CODE_GROUP7_BQ = "1";
    public static final String CODE_GROUP7_BR = "2";
    public static final String CODE_GROUP7_BS = "0";
    public static final String CODE_GROUP7_BT = "1";
    public static final String CODE_GROUP7_BU = "2";

    public static final String CODE_GROUP8_BA = "0";
    /**
     * BB, BC and BD, values 1 to 3, are the url statuses hasPlayableVideo accepts; every other
     * value in this group makes it return false.
     */
    public static final String CODE_GROUP8_BB = "1";//正常
    public static final String CODE_GROUP8_BC = "2";//正常
    public static final String CODE_GROUP8_BD = "3";//正常
    public static final String CODE_GROUP8_BE = "4";
    public static final String CODE_GROUP8_BF = "5";
    public static final String CODE_GROUP8_BG = "6";
    public static final String CODE_GROUP8_BH = "7";
    public static final String CODE_GROUP8_BI = "8";
    public static final String CODE_GROUP8_BJ = "9";
    public static final String CODE_GROUP8_BK = "10";
    public static final String CODE_GROUP8_BL = "11";
    public static final String CODE_GROUP8_BM = "12";
    public static final String CODE_GROUP8_BN = "13";
    public static final String CODE_GROUP8_BO = "14";
    public static final String CODE_GROUP8_BP = "15";

    public static final String CODE_GROUP11_BQ = "0";
    public static final String CODE_GROUP11_BR = "0";
    public static final String CODE_GROUP11_BS = "1";
    public static final String CODE_GROUP11_BT = "2";
    public static final String CODE_GROUP11_BU = "0";
    public static final String CODE_GROUP11_BV = "1";
    public static final String CODE_GROUP11_BW = "0";
    public static final String CODE_GROUP11_BX = "1";
    public static final String CODE_GROUP11_BY = "2";
    public static final String CODE_GROUP11_BZ = "1";

    /**
     * This group also repeats values, A and C both being 2, so an equality check cannot tell those
     * names apart.
     */
    public static final String CODE_GROUP1_A = "2";
    public static final String CODE_GROUP1_B = "1";
    public static final String CODE_GROUP1_C = "2";
    public static final String CODE_GROUP1_D = "3";
    public static final String CODE_GROUP1_E = "4";
    public static final String CODE_GROUP1_F = "5";
    public static final String CODE_GROUP1_G = "6";
    public static final String CODE_GROUP1_H = "7";
    public static final String CODE_GROUP1_I = "1";
    public static final String CODE_GROUP1_J = "2";
    public static final String CODE_GROUP1_K = "3";
    public static final String CODE_GROUP1_L = "1";
    public static final String CODE_GROUP1_M = "2";
    public static final String CODE_GROUP1_N = "3";
    public static final String CODE_GROUP1_O = "1";
    public static final String CODE_GROUP1_P = "2";
    public static final String CODE_GROUP1_Q = "3";
    public static final String CODE_GROUP1_R = "4";
    public static final String CODE_GROUP1_S = "5";
    public static final String CODE_GROUP1_T = "6";
    public static final String CODE_GROUP1_U = "7";
    public static final String CODE_GROUP1_V = "8";
    public static final String CODE_GROUP1_W = "9";
    public static final String CODE_GROUP1_X = "0";
    public static final String CODE_GROUP1_Y = "1";
    public static final String CODE_GROUP1_Z = "2";


    /**
     * Resource ids taken from R.drawable; they are ints, unlike the string codes around them.
     */
    public static final int ICON_EMPTY_COMMENT_RES = R.drawable.empty_icon_comment;
    public static final int ICON_EMPTY_COM_RES = R.drawable.empty_icon_com;
    public static final int ICON_EMPTY_NEWS_RES = R.drawable.empty_icon_news;
    public static final int ICON_BAN_SPEECH_RES = R.drawable.user_per_homepage_banspeech;
    public static final String CODE_GROUP3_AA = "1";
    public static final String CODE_GROUP3_AB = "2";
    public static final String CODE_GROUP3_AC = "3";
    public static final String CODE_GROUP3_AD = "4";


    public static final String CODE_GROUP4_AW = "0";
    public static final String CODE_GROUP4_AX = "1";
    public static final String CODE_GROUP4_AY = "2";
    public static final String CODE_GROUP4_AZ = "1";
    public static final String CODE_GROUP4_AA = "1";
    public static final String CODE_GROUP4_AB = "2";
    public static final String CODE_GROUP4_AC = "3";
    public static final String CODE_GROUP4_AD = "1";
    public static final String CODE_GROUP4_AE = "0";
    public static final String CODE_GROUP4_AF = "1";
    public static final String CODE_GROUP4_AG = "2";
    public static final String CODE_GROUP4_AH = "3";
    public static final String CODE_GROUP4_AI = "4";


    /**
     * Key under which one of the ACTION_ strings below is passed, so the sending and reading code
     * must both use these same constants.
     */
    public static final String ACTION_TYPE_KEY = "action_type";
    /*更改密码页面*/
    public static final String ACTION_CHANGE = "change";//更改密码
    public static final String ACTION_REGISTER = "register";//注册
    public static final String ACTION_BIND_PHONE = "bindphone";//绑定手机

    public static final String ACTION_RESET_PWD = "resetpwd";//重置密码
    public static final String ACTION_FIND_PWD = "findpwd";

    /*推送类型*/
    public static final String CODE_GROUP5_AP = "1";
    public static final String CODE_GROUP5_AQ = "2";
    public static final String CODE_GROUP5_AR = "3";
    public static final String CODE_GROUP5_AS = "4";

    public static final String PUSH_TYPE_KEY = "push_type";

    public static final String CODE_GROUP6_AU = "1";
    public static final String CODE_GROUP6_AV = "2";
    public static final String CODE_GROUP6_AW = "1";
    public static final String CODE_GROUP6_AX = "2";
    public static final String CODE_GROUP6_AY = "1";
    public static final String CODE_GROUP6_AZ = "1";


    public static final String CODE_GROUP2_A = "1";


    /**
     * 返回文章类型对应的中文名称
     */
    public static String getCategoryLabel(String articleType) {
        // Starts empty, so null or empty input, types 21 and 25, and any unlisted code all return
        // an empty label, and a caller cannot tell an unknown type from a known one without a
        // label.
        String cnName = "";
        if (TextUtils.isEmpty(articleType)) {
            return cnName;
        }

        switch (articleType) {
            // Codes on one case share a label: 1 and 17 give the article label, 15 and 16 the
            // pure-H5 label, and 3 and 12 the video label. For example, 12 falls through to the
            // same branch as CODE_GROUP2_D.
            case CODE_GROUP2_B:
            case ARTICLE_TYPE_17:
                cnName = "文章";
                break;
            case ARTICLE_TYPE_15:
            case ARTICLE_TYPE_16:
                cnName = "纯H5文章";
                break;
            case CODE_GROUP2_C://图集文章
                cnName = "图集";
                break;
            case CODE_GROUP2_D://视频
            case ARTICLE_TYPE_12:
                cnName = "视频";
                break;
            case ARTICLE_TYPE_10:
                cnName = "话题";
                break;
            case ARTICLE_TYPE_21:
                cnName = "";
                break;
            case ARTICLE_TYPE_9://广告
                cnName = "广告";
                break;
            case ARTICLE_TYPE_18:
                cnName = "游戏视频下载";
                break;
            case ARTICLE_TYPE_25:
                cnName = "";
                break;
            case ARTICLE_TYPE_24:
                cnName = "游戏图文攻略";
                break;
            case ARTICLE_TYPE_29:
                cnName = "H5_没评论_有分享";
                break;
            default:
                cnName = "";
                break;
        }
        return cnName;
    }

    /**
     * 有视频的文章
     *
     * @param articleEntity 新闻实体
     * @return 是否存在可播放的视频
     */
    public static boolean hasPlayableVideo(NewsEntity articleEntity) {
        // All three parts must hold: the url status is non-empty, it equals 1, 2 or 3, and at
        // least one of the two video addresses is non-empty. Status 2 with only getVideoUrl set
        // returns true, while status 4 returns false whatever the addresses. The entity must not
        // be null, because its getters are called without a check.
        return !TextUtils.isEmpty(articleEntity.getUrlStatus())
                && (TextUtils.equals(articleEntity.getUrlStatus(), ArticleRouter.CODE_GROUP8_BB)
                || TextUtils.equals(articleEntity.getUrlStatus(), ArticleRouter.CODE_GROUP8_BC)
                || TextUtils.equals(articleEntity.getUrlStatus(), ArticleRouter.CODE_GROUP8_BD))
                && (!TextUtils.isEmpty(articleEntity.getVideoCurl())
                || !TextUtils.isEmpty(articleEntity.getVideoUrl()));
    }

    /**
     * 按文章类型打开对应页面，类型 16 打开页面后仍返回 false
     */
    public static boolean openArticle(NewsEntity newsEntity, Activity activity, String routerName) {
        // Returns false before building anything when the activity, the entity or its type is
        // missing.
        if (activity == null || newsEntity == null || TextUtils.isEmpty(newsEntity.getArticleType())) {
            return false;
        }
        // One Intent is used by whichever branch runs; each branch sets its own target class and
        // extras.
        Intent intent = new Intent();
        switch (newsEntity.getArticleType()) {
            case CODE_GROUP2_B://文章(1)
            case ARTICLE_TYPE_17:
            case ARTICLE_TYPE_15:
                intent.setClass(activity, NewsDetailActivity.class);
                // parameter1 carries the article id and parameter2 the caller's router name. The
                // key strings are repeated literally in each branch, so renaming one means
                // changing every branch.
                intent.putExtra("parameter1", newsEntity.getArticleId());
                intent.putExtra("parameter2",  routerName);
                activity.startActivity(intent);
                // Event 005 is sent with a count of 1 in each branch that opens content; types 8
                // and 14 skip it.
                StatService.onEvent(activity, "005", "", 1);
                return true;
            case CODE_GROUP2_C://图集(2)
                // The gallery branch and the topic branch pass only the article id; they forward
                // no router name.
                intent.setClass(activity, ImageDetailActivity.class);
                intent.putExtra("parameter1", newsEntity.getArticleId());
                activity.startActivity(intent);
                StatService.onEvent(activity, "005", "", 1);
                return true;
            case ARTICLE_TYPE_29: //H5(29)
                intent.setClass(activity, NewsH5_Share_NoCommentActivity.class);
                intent.putExtra("parameter1", newsEntity.getArticleId());
                intent.putExtra("parameter2",  routerName);
                activity.startActivity(intent);
                StatService.onEvent(activity, "005", "", 1);
                return true;
            case CODE_GROUP2_D://视频（3）
            case ARTICLE_TYPE_12:
                // Types 3 and 12 both open VideoDetailActivity with the same extras.
                intent.setClass(activity, VideoDetailActivity.class);
                intent.putExtra("parameter1", newsEntity.getArticleId());
                intent.putExtra("parameter2",  routerName);
                activity.startActivity(intent);
                StatService.onEvent(activity, "005", "", 1);
                return true;
            case ARTICLE_TYPE_10://话题（10）
                intent.setClass(activity, NewsTopicsActivity.class);
                intent.putExtra("parameter1", newsEntity.getArticleId());
                activity.startActivity(intent);
                StatService.onEvent(activity, "005", "", 1);
                return true;
            case ARTICLE_TYPE_9://广告（9）
                // Only a native ad whose ad type equals the string 5 opens WebActivity with its
                // jump URL and logs an ad event with the serial id. Any other ad skips both, yet
                // the branch still records event 005 and returns true.
                if (newsEntity.getNativeAd() != null && TextUtils.equals(newsEntity.getNativeAd().getAdType(), "5")) {
                    intent.setClass(activity, WebActivity.class);
                    intent.putExtra("url", newsEntity.getNativeAd().getJumpUrl());
                    activity.startActivity(intent);
                    AdHelper.logAdEvent(newsEntity.getSerialId(), "", "");
                }
                StatService.onEvent(activity, "005", "", 1);
                return true;
            case ARTICLE_TYPE_8:
                // Type 8 is reported as handled while opening nothing and recording no event.
                return true;
            case ARTICLE_TYPE_14:
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("parameter1", newsEntity.getArticleId());
                // Type 14 sends its own type as parameter2 instead of routerName and records no
                // statistics event.
                intent.putExtra("parameter2", newsEntity.getArticleType());
                activity.startActivity(intent);
                return true;
            case ARTICLE_TYPE_16://纯H5文章 16
                intent.setClass(activity, WebActivity.class);
                // Types 16 and 20 load getJumpUrl in WebActivity under the url key instead of
                // passing the article id.
                intent.putExtra("url", newsEntity.getJumpUrl());
                activity.startActivity(intent);
                StatService.onEvent(activity, "005", "", 1);
                break;
            case ARTICLE_TYPE_20://H5(20)
                intent.setClass(activity, WebActivity.class);
                intent.putExtra("url", newsEntity.getJumpUrl());
                activity.startActivity(intent);
                StatService.onEvent(activity, "005", "", 1);
                return true;
        }
        // Reached by each unlisted type, such as 0, 7 or 99, and by type 16 after it has started
        // WebActivity.
        return false;
    }

}
