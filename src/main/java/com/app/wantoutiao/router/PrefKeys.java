package com.app.wantoutiao.router;

/**
 * 描述: SharedPreference 的 key
 */
public class PrefKeys {

    public static final String SHARE_PROMPT = "SHARE_PROMPT";
    public static final String activitySignEnd = "activitySignEnd";
    public static final String couponUrl = "couponUrl";
    public static final String couponUrlEnable = "couponUrlEnable";
    public static final String firstshowComment = "firstshowComment";
    public static final String firstshowPermissionImei = "firstshowPermissionImei";
    public static final String firstshowSearch = "firstshowSearch";
    public static final String isPull = "isPull";
    public static final String isShowBannerAd = "isShowBannerAd";
    public static final String isShowMarketDialog = "isShowMarketDialog";
    public static final String isWifi = "isWifi";
    public static final String launchMineShow = "launchMineShow";
    public static final String leaveApp = "leaveApp";
    public static final String mainActivity = "mainActivity";
    public static final String mineShow = "mineShow";
    public static final String newsPushed = "newsPushed";
    public static final String preloadAd = "preloadAd";
    public static final String pushDialogShowTime = "pushDialogShowTime";
    public static final String registerMoney = "registerMoney";
    public static final String shareAppId = "shareAppId";
    public static final String sharePackName = "sharePackName";
    public static final String shareUrlBanned = "shareUrlBanned";
    public static final String shareWayShoutu = "shareWayShoutu";
    public static final String showGuide = "showGuide";
    public static final String showMy = "showMy";
    public static final String showShoutu = "showShoutu";
    public static final String showVideo = "showVideo";
    public static final String signHongbao = "signHongbao";
    public static final String textSize = "textSize";
    public static final String userBanner = "userBanner";
}
