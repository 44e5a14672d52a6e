package com.app.wantoutiao.bean.config;

import android.text.TextUtils;

/**
 * 运营活动：首页弹窗或我的页面banner
 */
public class ServiceDeliveryData {
    private String activityId;
    private String thumb; // 活动图片
    private String articleId;
    private String articleType;
    private String jumpUrl;
    private String positionType; // "0"首页，"1"其他页面
    private String displayType; // 服务器给的显示频率，"0"一次，"1"每日一次
    private String showFrequency; // 弹出频率，"0"一次，"1"每日一次，"2"每次
    private String isLogin; // "1"时只对已登录用户显示
    private String date; // 最近一次显示的日期，yyyy-MM-dd
    private int extraData; // 1为用户登录提示弹窗
    private transient boolean showInThisLaunch; // 本次启动已显示过

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getThumb() {
        return thumb;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getShowFrequency() {
        return showFrequency;
    }

    public void setShowFrequency(String showFrequency) {
        this.showFrequency = showFrequency;
    }

    public boolean getIsLogin() {
        return TextUtils.equals("1", isLogin);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getExtraData() {
        return extraData;
    }

    public void setExtraData(int extraData) {
        this.extraData = extraData;
    }

    public boolean isShowInThisLaunch() {
        return showInThisLaunch;
    }

    public void setShowInThisLaunch(boolean showInThisLaunch) {
        this.showInThisLaunch = showInThisLaunch;
    }
}
