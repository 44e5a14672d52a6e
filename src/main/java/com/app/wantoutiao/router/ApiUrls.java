/*
 * Collects the server endpoints and web page addresses the app uses, plus the encoded user-agent
 * string. Most addresses join API_BASE_URL or H5_BASE_URL with a path, while a few name a host of
 * their own and stand alone. getUserAgent builds its value once and keeps it in a static cache. It
 * rebuilds the value only when the http.proxyHost system property differs from what the previous
 * call saw. The two cache fields are the only mutable state, and only getUserAgent reads or writes
 * them.
 */
package com.app.wantoutiao.router;

import android.text.TextUtils;

import com.app.utils.util.DeviceUtil;
import com.app.utils.util.NumberUtil;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.share.ChannelUtils;

/**
 * Every URL field is a compile-time constant, because each is a final String built from literals
 * and other such constants, so the Java compiler copies its text into each class that reads it.
 */
public class ApiUrls {

    /**
     * Changing this host moves each endpoint below that is written as API_BASE_URL plus a path.
     * Because the values are inlined at compile time, classes that read them must be recompiled to
     * pick up the change.
     */
    public static final String API_BASE_URL = "https://api.newsapp.example"; //服务器的基本地址
    /**
     * Prefix for the in-app web pages; the task pages and the master-apprentice and withdrawal
     * pages join their paths onto it.
     */
    public static final String H5_BASE_URL = "https://h5.newsapp.example";

    /*资讯文章的API*/
    public static final String USER_ACTIVITY_URL = API_BASE_URL + "/user/userActivity"; //用户活动
    public static final String START_UP_URL = API_BASE_URL + "/sys/appStartUp";
    public static final String VERSION_INFO_URL = API_BASE_URL + "/sys/versionInfo";
    public static final String NAV_LIST_URL = API_BASE_URL + "/news/appNavList";
    public static final String NEWS_LIST_URL = API_BASE_URL + "/news/newsList"; //获取新闻列表
    public static final String NEWS_DETAIL_URL = API_BASE_URL + "/news/newArcDetail"; //获取新闻详情
    public static final String NEW_COMMENT_LIST_URL = API_BASE_URL + "/comment/newCmtList"; //获取新的评论列表
    public static final String COMMENT_DETAIL_URL = API_BASE_URL + "/comment/commentDetail"; //评论详情
    public static final String PRAISE_LIST_URL = API_BASE_URL + "/comment/praiseList"; //获取点赞列表
    public static final String PRAISE_URL = API_BASE_URL + "/comment/praise";
    public static final String REPORT_URL = API_BASE_URL + "/comment/report";
    public static final String PUBLISH_COMMENT_URL = API_BASE_URL + "/comment/publishComment";
    public static final String ADD_FAVORITE_URL = API_BASE_URL + "/my/addFavorite"; //添加取消收藏
    public static final String DEL_FAVORITES_URL = API_BASE_URL + "/my/delFavorites"; //删除收藏
    public static final String GALLERY_DETAIL_URL = API_BASE_URL + "/news/galleryDetail";
    public static final String GALLERY_LIST_URL = API_BASE_URL + "/news/galleryList";
    public static final String VIDEO_DETAIL_URL = API_BASE_URL + "/news/videoDetail";
    public static final String VIDEO_COLUMN_URL = API_BASE_URL + "/video/videoColumn";
    public static final String SHORT_VIDEO_LIST_URL = API_BASE_URL + "/video/svideoList";
    public static final String VIDEO_LIST_URL = API_BASE_URL + "/video/videoList";
    public static final String RECOMMEND_TOPIC_URL = API_BASE_URL + "/topic/recommendTopic";
    public static final String IMPORTANT_NEWS_URL = API_BASE_URL + "/news/importantNews";

    /*游戏相关的API*/
    public static final String CONVERT_BAR_URL = API_BASE_URL + "/sys/convertBar";
    public static final String STRATEGY_LIST_URL = API_BASE_URL + "/game/strategyList";
    public static final String GAME_CENTER_URL = API_BASE_URL + "/game/gameCenter";
    public static final String GAME_STRATEGY_URL = API_BASE_URL + "/game/gameStrategy";
    public static final String COMMENT_LIST_URL = API_BASE_URL + "/comment/commentList";
    public static final String GAME_DETAIL_URL = API_BASE_URL + "/news/gameDetail";
    public static final String GRADE_SCALE_URL = API_BASE_URL + "/game/gradeScale";
    public static final String RANK_LIST_URL = API_BASE_URL + "/game/rankList";
    public static final String AD_LOG_URL = API_BASE_URL + "/sys/adLog";//广告日志上报

    /* 师徒提现 */
    //师徒相关H5
    public static final String BLANK_PREFIX = "";
    public static final String BLANK_SUFFIX = "";
    /**
     * These entries use the web host rather than the API host, so moving API_BASE_URL leaves them
     * where they are.
     */
    public static final String SHARE_MASTER_URL = H5_BASE_URL + "/apps/apprentice/shareMaster";//分享邀请徒弟
    public static final String ACCEPT_APPRENTICE_URL = H5_BASE_URL + "/apps/apprentice/acceptApprentice";//确认收徒
    public static final String MY_INVITE_URL = H5_BASE_URL + "/apps/my/invite";//我的邀请
    public static final String SCHANGE_LIST_URL = H5_BASE_URL + "/apps/my/sChangeList";//兑换记录
    public static final String WITHDRAWALS_INFO_URL = H5_BASE_URL + "/apps/my/withdrawalsInformation";//提现说明
    public static final String WITHDRAWALS_LIST_URL = H5_BASE_URL + "/apps/my/withdrawalsList";//提现记录
    public static final String RULER_URL = H5_BASE_URL + "/apps/my/ruler";//规则
    public static final String PROBLEM_PAGE_URL = H5_BASE_URL + "/app/problem";//常见问题
    public static final String MY_EARN_URL = H5_BASE_URL + "/apps/my/myearn";//我的收益

    /**
     * These two return to API_BASE_URL although they sit in the withdrawal group, so moving the
     * web host does not affect them.
     */
    public static final String EDIT_ALIPAY_URL = API_BASE_URL + "/user/editAliPay";
    public static final String USER_SHARE_URL = API_BASE_URL + "/taskcenter/userShare";

    /*分享相关的API*/
    public static final String TASK_PATH = "/app/task";
    /**
     * Built from TASK_PATH like the task pages further down, so changing TASK_PATH moves this page
     * as well.
     */
    public static final String BASK_URL = H5_BASE_URL + TASK_PATH + "/bask";

    /*任务中心的API*/
    public static final String NEW_TASK_LIST_URL = API_BASE_URL + "/taskcenter/newTaskList";
    public static final String GET_READ_REWARD_URL = API_BASE_URL + "/taskcenter/getReadReward";
    public static final String TREASURE_BOX_URL = API_BASE_URL + "/taskcenter/treasureBox"; //宝箱

    /*APP推荐*/
    public static final String PROMOTE_URL = "http://promo.studio.example/promote/index.html";
    /**
     * PROMOTE_URL above and this icon address name full hosts of their own and join neither base
     * constant, so changing either base leaves them unchanged.
     */
    public static final String ICON_URL = "http://static.studio.example/web/app/icon.png";

    /*订单校验*/
    public static final String CHECK_ORDER_URL = "https://shop.partner.example/order/checkorder/";

    /*任务中心H5*/
    public static final String TASK_ABOUT_URL = H5_BASE_URL + TASK_PATH + "/about";
    /**
     * Each task page is H5_BASE_URL, then TASK_PATH, then its own segment; for example
     * TASK_AGREEMENT_URL resolves to the web host followed by /app/task/agreement.
     */
    public static final String TASK_AGREEMENT_URL = H5_BASE_URL + TASK_PATH + "/agreement";
    public static final String TASK_PROBLEM_URL = H5_BASE_URL + TASK_PATH + "/problem";
    public static final String TASK_WECHAT_URL = H5_BASE_URL + TASK_PATH + "/wechat";
    public static final String TASK_GRADE_URL = H5_BASE_URL + TASK_PATH + "/grade";
    public static final String TASK_INVITE_URL = H5_BASE_URL + TASK_PATH + "/invite";
    public static final String TASK_SHARE_URL = H5_BASE_URL + TASK_PATH + "/share";
    public static final String TASK_REPLY_URL = H5_BASE_URL + TASK_PATH + "/reply";
    public static final String TASK_SIGN_URL = H5_BASE_URL + TASK_PATH + "/sign";
    public static final String TASK_LOGIN_URL = H5_BASE_URL + TASK_PATH + "/login";
    public static final String SEVEN_DAY_URL = H5_BASE_URL + TASK_PATH + "/sevenday";
    public static final String THIRTY_DAY_URL = H5_BASE_URL + TASK_PATH + "/thirtyday";
    public static final String TASK_INVITE_TEN_URL = H5_BASE_URL + TASK_PATH + "/inviteten";
    /**
     * Ends with an open uid query parameter, so it is a prefix, and the user id must be appended
     * before it is a full address.
     */
    public static final String SIGN_URL_PREFIX = H5_BASE_URL + "/mc/sign?uid=";

    /*任务中心相关的API*/
    public static final String TASK_CENTER_PATH = "/taskcenter";
    /**
     * The task-centre endpoints write /taskcenter out literally instead of joining
     * TASK_CENTER_PATH, so editing that constant does not move them.
     */
    public static final String WX_INVITE_CODE_URL = API_BASE_URL + "/taskcenter/wxInviteCode";//邀请好友

    public static final String RAND_WITHDRAW_MSG_URL = API_BASE_URL + "/taskcenter/randWithdrawMsg";

    public static final String INVITE_FRIENDS_URL = API_BASE_URL + "/my/inviteFriends";
    public static final String GET_REWARD_URL = API_BASE_URL + "/taskcenter/getReward"; //领取奖励

    public static final String RAND_TASK_MSG_URL = API_BASE_URL + "/taskcenter/randTaskMsg"; //随机任务消息

    public static final String OPEN_BONUS_URL = API_BASE_URL + "/taskcenter/openBonus";

    public static final String DAY_SIGN_URL = API_BASE_URL + "/taskcenter/daySign";
    public static final String FIGHT_CENTER_URL = API_BASE_URL + "/taskcenter/fightCenter";

    /*用户信息相关的API*/
    public static final String USER_PATH = "/user";
    public static final String CAPTCHA_PATH = "/captcha";
    /**
     * USER_PATH and CAPTCHA_PATH are not joined into these endpoints, which spell /user out in
     * full; CHECK_CAPTCHA_URL, for instance, is the API host plus /user/checkCaptcha.
     */
    public static final String CHANGE_HEAD_URL = API_BASE_URL + "/user/changeHead"; //修改头像
    public static final String DEFAULT_HEAD_LIST_URL = API_BASE_URL + "/user/defaultHeadList"; //获取默认头像
    public static final String UPLOAD_FILE_URL = API_BASE_URL + "/user/upFile"; //上传文件
    public static final String CHECK_MOBILE_URL = API_BASE_URL + "/user/checkMobile";
    public static final String CHECK_CAPTCHA_URL = API_BASE_URL + "/user/checkCaptcha"; //验证图形验证码
    public static final String SEND_CODE_URL = API_BASE_URL + "/user/sendCode"; //发送手机验证码
    public static final String WEI_LOGIN_URL = API_BASE_URL + "/user/weiLogin"; //微信登录
    public static final String QUICK_LOGIN_URL = API_BASE_URL + "/user/quickLogin"; //快速登录
    public static final String EDIT_SIGN_URL = API_BASE_URL + "/user/editSign"; //修改签名
    public static final String EDIT_NICKNAME_URL = API_BASE_URL + "/user/editNickname"; //修改昵称
    public static final String BIND_MOBILE_URL = API_BASE_URL + "/user/boundMobile";
    public static final String CHANGE_MOBILE_URL = API_BASE_URL + "/user/changeMobile"; //更改手机号码
    public static final String CHANGE_PASSWORD_URL = API_BASE_URL + "/user/changePassword";
    public static final String REGISTER_URL = API_BASE_URL + "/user/register";
    public static final String LOGIN_URL = API_BASE_URL + "/user/login"; //登录

    /*社交相关的API*/
    public static final String RED_HOT_URL = API_BASE_URL + "/my/redHot";
    public static final String FOLLOW_URL = API_BASE_URL + "/my/follow";
    public static final String MY_ATTENTION_URL = API_BASE_URL + "/my/myAttention";
    public static final String MSG_PAGE_URL = API_BASE_URL + "/my/msgPage";
    public static final String CLEAR_SYS_INFORM_URL = API_BASE_URL + "/my/clearSysInform";
    public static final String SYS_INFORM_URL = API_BASE_URL + "/my/sysInform";
    public static final String MY_MSG_NUM_URL = API_BASE_URL + "/my/myMsgNum";
    public static final String INFORM_MSG_URL = API_BASE_URL + "/my/informMsg";
    public static final String AUTHOR_ARTICLE_LIST_URL = API_BASE_URL + "/my/authorArcList";
    public static final String BLACK_LIST_URL = API_BASE_URL + "/my/blackList"; //获取黑名单用户接口
    public static final String OPERATE_BLACK_URL = API_BASE_URL + "/my/operateBlack"; //加入黑名单或者移除黑名单
    public static final String TOPIC_DYNAMIC_URL = API_BASE_URL + "/my/topicDynamic";
    public static final String PERSONAL_HOME_URL = API_BASE_URL + "/my/personalHome";
    public static final String COLLECTION_LIST_URL = API_BASE_URL + "/my/collectionList"; //收藏列表
    public static final String MY_COMMENT_LIST_URL = API_BASE_URL + "/my/myCommentList"; //我的评论列表
    public static final String COMMENT_ON_ME_URL = API_BASE_URL + "/my/CommentOnme";
    public static final String DEL_COMMENT_URL = API_BASE_URL + "/my/delComment";
    public static final String SHARE_URL = API_BASE_URL + "/my/share"; //分享接口

    /*话题留言版API*/
    public static final String TOPIC_LIST_URL = API_BASE_URL + "/topic/topicList";//话题列表接口
    public static final String TOPIC_DETAIL_URL = API_BASE_URL + "/topic/topicDetail"; //话题详情
    public static final String TOPIC_COMMENT_DETAIL_URL = API_BASE_URL + "/topic/cmtDetail";
    public static final String TOPIC_NEW_COMMENT_DETAIL_URL = API_BASE_URL + "/topic/newCmtDetail"; //话题新评论
    public static final String FIRST_COMMENT_DETAIL_URL = API_BASE_URL + "/topic/firstCmtDetail";
    public static final String SECOND_COMMENT_DETAIL_URL = API_BASE_URL + "/topic/secondCmtDetail";
    public static final String TOPIC_COMMENT_LIST_URL = API_BASE_URL + "/topic/cmtList";
    public static final String TOPIC_SUB_COMMENT_DETAIL_URL = API_BASE_URL + "/topic/topicScmtDetail";

    public static final String TOPIC_LEAVE_MSG_URL = API_BASE_URL + "/topic/leaveMsg";
    public static final String LEAVE_WORDS_URL = API_BASE_URL + "/topic/leaveWords"; //提交话题留言评论
    public static final String ATTENTION_TOPIC_URL = API_BASE_URL + "/topic/attentionTopic"; //关注话题
    /**
     * Grouped with the topic endpoints but built on the /my path, so it follows the user-area
     * prefix rather than /topic.
     */
    public static final String MY_FOLLOW_TOPIC_URL = API_BASE_URL + "/my/myFollowTopic"; //用户关注话题列表

    public static final String HOT_WORDS_URL = API_BASE_URL + "/news/hotWords";
    public static final String NEWS_SEARCH_URL = API_BASE_URL + "/news/newsSearch";
    public static final String EDITOR_COMMEND_URL = API_BASE_URL + "/news/editorCommend";
    public static final String NEW_EDITOR_COMMEND_URL = API_BASE_URL + "/news/newEditorCmd";
    public static final String PUSH_NEWS_URL = API_BASE_URL + "/news/pushNews";
    public static final String SPECIAL_LIST_URL = API_BASE_URL + "/news/specialList";

    /**
     * Encoded user-agent, built lazily by getUserAgent; while it is null or empty, the next call
     * rebuilds it.
     */
    private static String userAgentCache; //UA缓存

    /**
     * Proxy host seen on the last call, possibly null. getUserAgent compares the current system
     * property with it to decide whether the cache is stale, and whether it is empty sets the
     * proxy flag in the built string.
     */
    private static String lastProxyHost; //缓存的代理，用来对比变化

    /**
     * 获取用户UA标识
     */
    public static String getUserAgent() {
        // The proxy property is read on each call, but the device lookups below run only after the
        // cache has been cleared or was never filled.
        String curProxyHost = System.getProperty("http.proxyHost");

        //如果代理发生变化，重新赋值缓存
        if (!TextUtils.equals(curProxyHost, lastProxyHost)) {
            // TextUtils.equals treats two nulls as equal, so a device with no proxy keeps its
            // first value. A host going from null to proxy.local clears the cache and the rebuilt
            // string ends in flag 1; going back to null clears it again and the flag returns to 0.
            userAgentCache = null;
            // Stored before the rebuild so the proxy flag below reflects the host just read, not
            // the previous one.
            lastProxyHost = curProxyHost;
        }

        // Also covers the first call, when the cache has never been set, as well as any call after
        // a proxy change cleared it.
        if (TextUtils.isEmpty(userAgentCache)) {
            //代理状态 0 无，1 有
            String vpnFlag = TextUtils.isEmpty(lastProxyHost) ? "0" : "1";
            //格式为 1#版本号#版本Code#渠道#网络状态#机型#设备ID#用户标识#代理状态
            userAgentCache = "1#" + DeviceUtil.getVersionName() + "#" + DeviceUtil.getVersionCode() +
                    "#" + ChannelUtils.getChannelOrDefault(AppApplication.getInstance(), "no_channel") +
                    "#" + com.app.wantoutiao.share.AppConfig.getNetworkType() + "#" + DeviceUtil.getManufacturerModel() +
                    "#" + DeviceUtil.getDeviceId() + "#" + DeviceUtil.getSubscriberId2() + "#" + vpnFlag;

            //编码并去除首尾空格
            userAgentCache = NumberUtil.base64Encode(userAgentCache).trim();
        }

        // Returns the same cached String object on each call until the proxy setting changes.
        return userAgentCache;
    }

}
