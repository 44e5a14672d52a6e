/*
 * Holds one feed item that may be a news article, a video, a downloadable app or a native ad, and
 * adds sharing data through ShareBean. Most getters return the stored value. A few return "" for
 * missing values, and two of them store that result back into the field. Install state comes from
 * a device package query, sometimes cached in isInstall, and nativeToNews copies ad fields into
 * the article fields. The IDownload methods map download fields onto the article fields: URL onto
 * jumpUrl, title onto articleTitle, game id onto articleId, and summary onto slogan.
 */
package com.app.wantoutiao.bean.news;

import android.text.TextUtils;

import com.app.utils.util.DeviceUtil;
import com.app.utils.util.NumberUtil;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.game.IDownload;
import com.app.wantoutiao.router.AppConstants;

/**
 * 描述：详情
 */


public class NewsEntity extends ShareBean implements IDownload {

    private String categoryId;
    private String articleTitle;  //文章标题
    private String articleTime;   //发表时间
    private String picNum;  //显示图片数量
    private String[] articleThumb; //图集路径
    private String articleSummary;
    private String articleMark;
    private String commentNum;
    private String articleType;
    private String articleAttr;
    private String source;
    private String slogan;          //简单说明
    private String showType;        //显示类型
    private String urlStatus;       //有无原文链接

    private String praiseNum;
    private String isPraise;
    private String clickNum;
    private String jumpUrl;  //跳转URL
    /**
     * The cached install flag is read by isinstall. When maxRetryCount is zero and this is empty,
     * isinstall fills it from a device query, and any value already set is trusted without a
     * query.
     */
    private String isInstall;  //是否安装  "0"：已经安装 "1"：没有安装
    private String period;
    private String uiType;
    private String playTime;

    private String appIcon;
    private String packageName;
    private String appSize;


    private String labelIcon;  //视频角部图标
    private String attrIcon;
    private String showPlayBtn;  //是否显示播放按钮
    //作者级别
    private String authorRankName;
    private String authorRankIcon;
    /**
     * Primitive int, so an entity built without this value reads as 0.
     */
    private int adPosition;

    private String appName;
    private String gameId;
    private String iTag;
    /**
     * Source for nativeToNews; when set, this entity stands in for an ad and takes its text and
     * images from it.
     */
    private NativeAd nativeAd;
    private String serialId;

    /**
     * Plain flag with no logic in this class; it defaults to false.
     */
    private boolean isInsertedData;


    public boolean isInsertedData() {
        return isInsertedData;
    }

    public void setInsertedData(boolean insertedData) {
        isInsertedData = insertedData;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getSource() {
        // Null and "" both come back as "", so callers can concatenate or set text without a null
        // check.
        return TextUtils.isEmpty(source) ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getArticleAttr() {
        return articleAttr;
    }

    public void setArticleAttr(String articleAttr) {
        this.articleAttr = articleAttr;
    }

    public String getArticleMark() {
        return articleMark;
    }

    public void setArticleMark(String articleMark) {
        this.articleMark = articleMark;
    }

    public String getArticleSummary() {
        return articleSummary;
    }

    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }

    public String[] getArticleThumb() {
        return articleThumb;
    }

    public void setArticleThumb(String[] articleThumb) {
        this.articleThumb = articleThumb;
    }

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public String getArticleTime() {
        return articleTime;
    }

    public void setArticleTime(String articleTime) {
        this.articleTime = articleTime;
    }

    public String getArticleTitle() {
        // Never returns null; getITitle relies on this, so the download title is "" rather than
        // null for an untitled item.
        return TextUtils.isEmpty(articleTitle) ? "" : articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleType() {
        // Only null becomes ""; an empty string is returned unchanged, unlike getSource and
        // getArticleTitle.
        return articleType == null ? "" : articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    /**
     * Returns "" for both null and "0", so a zero count looks the same as no count. For example,
     * "0" gives "", while "12" gives "12". An empty string passes through as it is.
     */
    public String getCommentNum() {
        if (commentNum == null) {
            return "";
        }
        if (TextUtils.equals("0", commentNum)) {
            return "";
        }
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * True for every value except exactly "0", so a null or empty isPraise counts as praised. This
     * differs from getIsPraise, which returns the raw string.
     */
    public boolean IsPraise() {
        return !"0".equals(isPraise);
    }

    public String getUrlStatus() {
        return urlStatus;
    }

    public void setUrlStatus(String urlStatus) {
        this.urlStatus = urlStatus;
    }

    public String getAuthorRankName() {
        return authorRankName;
    }

    public void setAuthorRankName(String authorRankName) {
        this.authorRankName = authorRankName;
    }

    public String getAuthorRankIcon() {
        return authorRankIcon;
    }

    public void setAuthorRankIcon(String authorRankIcon) {
        this.authorRankIcon = authorRankIcon;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The video fields are declared here, after their accessors, but they work like the other
     * fields: plain values with no defaults.
     */
    private String videoUrl;
    private String videoCurl;

    public String getVideoCurl() {
        return videoCurl;
    }

    public void setVideoCurl(String videoCurl) {
        this.videoCurl = videoCurl;
    }

    public String getLabelIcon() {
        return labelIcon;
    }

    public void setLabelIcon(String labelIcon) {
        this.labelIcon = labelIcon;
    }

    public String getAttrIcon() {
        return attrIcon;
    }

    public void setAttrIcon(String attrIcon) {
        this.attrIcon = attrIcon;
    }

    public String getClickNum() {
        // Null becomes ""; an empty string is returned as is.
        return clickNum == null ? "" : clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }


    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * This getter also writes the field. Once it sees null, "" or "0" it stores "", so later calls
     * return "" even if the field was null. A call to setPlayTime is needed to change it again.
     */
    public String getPlayTime() {
        if (TextUtils.isEmpty(playTime) || TextUtils.equals(playTime, "0")) {
            playTime = "";
        }
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getShowPlayBtn() {
        return showPlayBtn;
    }

    public void setShowPlayBtn(String showPlayBtn) {
        this.showPlayBtn = showPlayBtn;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    /**
     * Two modes. If AppConstants.maxRetryCount is non-zero, every call queries the device for
     * packageName and neither reads nor updates isInstall. Otherwise the result is cached: an
     * empty isInstall is filled once with "0" (installed) or "1" (not installed), and later calls
     * return that stored answer without querying again.
     */
    public boolean isinstall() {
        if (AppConstants.maxRetryCount != 0) {
            return DeviceUtil.isAppInstalled(AppApplication.getInstance(), packageName);
        } else if (TextUtils.isEmpty(isInstall)) {
            if (DeviceUtil.isAppInstalled(AppApplication.getInstance(), packageName)) {
                isInstall = "0";
            } else {
                isInstall = "1";
            }
        }
        // "0" means installed, so any other value, including one the server supplied, gives false.
        return TextUtils.equals(isInstall, "0");
    }


    /**
     * Fills the article fields from nativeAd so an ad can be shown like a news item. It does
     * nothing when there is no ad or when articleTitle is already non-empty. That title check
     * makes repeated calls harmless, and it also means an entity with its own title never takes
     * the ad's data.
     */
    public void nativeToNews() {
        if (null == nativeAd) {
            return;
        }
        if (!TextUtils.isEmpty(articleTitle)) {
            return;
        }
        articleTitle = nativeAd.getTitle();
        articleMark = nativeAd.getMark();
        articleThumb = nativeAd.getThumbList();
        articleSummary = nativeAd.getSummary();
        // articleId is the protected field inherited from ShareBean, so getArticleId and
        // getIGameId both return the ad's id afterwards.
        articleId = nativeAd.getAdId();
        articleTime = nativeAd.getPublishTime();
        serialId = nativeAd.getSerialId();
    }

    @Override
    public String getIUrl() {
        return getJumpUrl();
    }

    @Override
    public String getIPath() {
        // Plain string concatenation, so a null package name produces the prefix followed by the
        // text "null".
        return "micaihu_" + getPackageName();
    }

    @Override
    public String getITitle() {
        return getArticleTitle();
    }

    @Override
    public String getIPackageName() {
        return getPackageName();
    }

    /**
     * Lazily computed from the jump URL by NumberUtil.dropLast18 and then cached. A later change
     * to jumpUrl does not change the tag unless the cached value is empty.
     */
    @Override
    public String getITag() {
        if (TextUtils.isEmpty(iTag)) {
            iTag = NumberUtil.dropLast18(getIUrl());
        }
        return iTag;
    }

    @Override
    public String getIGameId() {
        // The download game id is the inherited article id; the separate gameId field is not read
        // here.
        return getArticleId();
    }

    @Override
    public String getIAppIcon() {
        return getAppIcon();
    }

    @Override
    public String getIGameSummary() {
        // The slogan doubles as the download summary shown for the app.
        return getSlogan();
    }

    @Override
    public String getISize() {
        return getAppSize();
    }
}
