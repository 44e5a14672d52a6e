/*
 * Holds the app-wide control settings as mostly raw strings, plus lists of activities and NativeAd
 * entries and a nested share configuration. Several string flags are read back as booleans that
 * are true only for exactly "1". setAdRevertValue reads the stored adRevert JSON and sets static
 * flags on three ad loader classes, so setAdRevert must be called first. adListToJson turns adList
 * into a bracketed string of single-quoted records. The inner ShareConfig checks through the
 * application's PackageManager whether one package is installed, and its getter for shoutuShareWay
 * depends on that check.
 */
package com.app.wantoutiao.bean.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.wantoutiao.ad.baidu.NativeAdLoader;
import com.app.wantoutiao.ad.nativelist.AdLoaderType13;
import com.app.wantoutiao.nativeads.NativeAdCache;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.ad.NativeAd;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppControl {
    /**
     * Kept as given. ActivityData also carries a list of the same ServiceDeliveryData type.
     */
    private List<ServiceDeliveryData> activityList;// 活动列表
    private String appChannelData; //渠道数据
    private String appStartImg;
    private String couponUrl; // 优惠券地址
    private String baskReward;
    private ShareConfig shareConfig;
    private String regReward;
    private String pushExpireTime;
    private String adUptime; // 广告更新时间
    /**
     * Raw flag. getShowVideo turns it into a boolean.
     */
    private String showVideo; // 视频开关 1：开
    private List<NativeAd> adList;  // 广告数据
    /**
     * JSON object string. setAdRevertValue reads its keys "bd", "gdt" and "yx".
     */
    private String adRevert;       // 各广告来源的开关（JSON）

    /**
     * Raw flag. getShowBottomImg treats only "1" as true.
     */
    private String showBottomImg; // 是否展示底部图片
    private String adRatio;
    private String preloadAdId; // 预加载广告ID
    private List<NativeAd> preloadAdList;
    private String topicExpireTime; // 专题过期时间
    private String showGuide; // 是否展示新手引导
    private String showPrentice; // 是否开启师徒
    private String showPersonal;

    public String getAdRevert() {
        return adRevert;
    }

    /**
     * Applies adRevert to static state. Each key whose value is exactly "1" sets its static field
     * to true. For example, {"bd":"1","gdt":"0"} sets only NativeAdLoader.preferDescription.
     * Values other than "1" never reset a field to false, so a flag stays set until the process
     * ends. An empty or null adRevert does nothing.
     */
    public void setAdRevertValue() {

        if (!TextUtils.isEmpty(getAdRevert())) {
            try {
                // Only this constructor can throw JSONException. optString returns "" for missing
                // keys, so malformed JSON changes no flag and only prints the stack trace.
                JSONObject object = new JSONObject(getAdRevert());
                String bd = object.optString("bd");
                String gdt = object.optString("gdt");
                String yx = object.optString("yx");
                if (!TextUtils.isEmpty(bd)) {
                    if (TextUtils.equals("1", bd)) {
                        NativeAdLoader.preferDescription = true;
                    }
                }

                if (!TextUtils.isEmpty(gdt)) {
                    if (TextUtils.equals("1", gdt)) {
                        AdLoaderType13.requested = true;
                    }
                }

                if (!TextUtils.isEmpty(yx)) {
                    if (TextUtils.equals("1", yx)) {
                        NativeAdCache.preferDescAsTitle = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void setAdRevert(String adRevert) {
        this.adRevert = adRevert;
    }

    public List<ServiceDeliveryData> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ServiceDeliveryData> activityList) {
        this.activityList = activityList;
    }

    /**
     * Returns true only when showVideo is exactly "1". A null or any other value gives false.
     */
    public boolean getShowVideo() {
        if (TextUtils.equals(showVideo, "1")) return true;
        return false;
    }

    public void setShowVideo(String showVideo) {
        this.showVideo = showVideo;
    }

    public String getRegReward() {
        return regReward;
    }

    public void setRegReward(String regReward) {
        this.regReward = regReward;
    }

    public String getPushExpireTime() {
        return pushExpireTime;
    }

    public void setPushExpireTime(String pushExpireTime) {
        this.pushExpireTime = pushExpireTime;
    }

    public String getAppStartImg() {
        return appStartImg;
    }

    public void setAppStartImg(String appStartImg) {
        this.appStartImg = appStartImg;
    }

    public String getAppChannelData() {
        return appChannelData;
    }

    public void setAppChannelData(String appChannelData) {
        this.appChannelData = appChannelData;
    }

    public String getAdUptime() {
        return adUptime;
    }

    public void setAdUptime(String adUptime) {
        this.adUptime = adUptime;
    }

    public List<NativeAd> getAdList() {
        return adList;
    }

    public void setAdList(List<NativeAd> adList) {
        this.adList = adList;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public void setShareConfig(ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    public String getBaskReward() {
        return baskReward;
    }

    public void setBaskReward(String baskReward) {
        this.baskReward = baskReward;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }


    /**
     * Builds a bracketed list of single-quoted records from adList. Every field is quoted except
     * rates. Returns "" when the list is null or empty, or when its first element is null.
     */
    public String adListToJson() {
        String adStr = "";

        if (adList == null || adList.size() == 0 || adList.get(0) == null) {
            return adStr;
        }
        adStr += "[";
        // Whether a comma is added depends only on the index. A null entry after the first writes
        // no record, but its separator is still appended.
        for (int i = 0; i < adList.size(); i++) {
            NativeAd ad = adList.get(i);
            if (ad != null) {
                String url = "";
                // Only the first thumbnail is used as 'pic'. An empty thumb array leaves pic as
                // "".
                if (ad.getThumbList().length > 0) {
                    url = ad.getThumbList()[0];
                }
                adStr = adStr + "{" +
                        "'adId':" + "'" + ad.getAdId() + "'" + "," +
                        "'adPosition':" + "'" + ad.getAdPosition() + "'" + "," +
                        "'style':" + "'" + ad.getStyle() + "'" + "," +
                        "'adType':" + "'" + ad.getAdType() + "'" + "," +
                        "'serialId':" + "'" + ad.getSerialId() + "'" + "," +
                        "'rates':" + ad.getRates() + "," +
                        "'jumpUrl':" + "'" + ad.getJumpUrl() + "'" + "," +
                        "'pic':" + "'" + url + "'" +
                        "}";

            }
            if (i != adList.size() - 1) {
                adStr += ",";
            }
        }
        adStr += "]";
        return adStr;
    }

    /**
     * Both "0" and any other value, including null, return false. Only "1" gives true.
     */
    public boolean getShowBottomImg() {
        if (TextUtils.equals("1", showBottomImg)) return true;
        else if (TextUtils.equals("0", showBottomImg)) return false;
        return false;
    }

    public void setShowBottomImg(String showBottomImg) {
        this.showBottomImg = showBottomImg;
    }

    public String getAdRatio() {
        return adRatio;
    }

    public void setAdRatio(String adRatio) {
        this.adRatio = adRatio;
    }

    public String getPreloadAdId() {
        return preloadAdId;
    }

    public void setPreloadAdId(String preloadAdId) {
        this.preloadAdId = preloadAdId;
    }

    public List<NativeAd> getPreloadAdList() {
        return preloadAdList;
    }

    public void setPreloadAdList(List<NativeAd> preloadAdList) {
        this.preloadAdList = preloadAdList;
    }

    public String getTopicExpireTime() {
        return topicExpireTime;
    }

    public void setTopicExpireTime(String topicExpireTime) {
        this.topicExpireTime = topicExpireTime;
    }

    /**
     * The same "1"-only rule applies to showGuide, showPrentice and showPersonal.
     */
    public boolean getShowGuide() {
        if (TextUtils.equals("1", showGuide)) {
            return true;
        }
        return false;
    }

    public void setShowGuide(String showGuide) {
        this.showGuide = showGuide;
    }

    public boolean getShowPrentice() {
        if (TextUtils.equals("1", showPrentice)) {
            return true;
        }
        return false;
    }

    public void setShowPrentice(String showPrentice) {
        this.showPrentice = showPrentice;
    }

    public boolean getShowPersonal() {
        if (TextUtils.equals("1", showPersonal)) {
            return true;
        }
        return false;
    }

    public void setShowPersonal(String showPersonal) {
        this.showPersonal = showPersonal;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing AppControl.
     */
    public class ShareConfig {
        private String appId;
        private String sharePackage;
        private String shareWay;        //分享渠道
        /**
         * Overwritten with "1" by its getter whenever the package check reports the app as
         * missing.
         */
        private String shoutuShareWay;  // 未安装QQ时为 "1"

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getSharePackage() {
            return sharePackage;
        }

        public void setSharePackage(String sharePackage) {
            this.sharePackage = sharePackage;
        }

        public String getShareWay() {
            return shareWay;
        }

        public void setShareWay(String shareWay) {
            this.shareWay = shareWay;
        }

        /**
         * This getter has a side effect. When isQQAvilible returns false, it stores "1" in the
         * field before returning it. The stored "1" remains even if the app is installed later,
         * until setShoutuShareWay is called again.
         */
        public String getShoutuShareWay() {
            if (!isQQAvilible()) {
                shoutuShareWay = "1";
            }
            return shoutuShareWay;
        }

        public void setShoutuShareWay(String shoutuShareWay) {
            this.shoutuShareWay = shoutuShareWay;
        }

        /**
         * qq客户端是否已安装
         */
        public boolean isQQAvilible() {
            // Asks the PackageManager of the running AppApplication instance for the named
            // package. A NameNotFoundException is caught and leaves packageInfo null, so a missing
            // package returns false instead of throwing.
            boolean isQQInstall = false;
            PackageInfo packageInfo = null;
            try {
                packageInfo = AppApplication.getInstance().getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) { // QQ已安装
                isQQInstall = true;
            }
            return isQQInstall;
        }
    }

}
