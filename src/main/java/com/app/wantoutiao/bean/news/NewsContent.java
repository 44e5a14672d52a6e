/*
 * Holds a news article's text, counters, flags, related articles and ad lists, and adapts them to
 * the ILaud like/dislike contract. The boolean like field acts as a switch: getILaudOperateType,
 * getILaudNum and setILaudNum all branch on it to pick the praise counter or the dislike counter.
 * setLike must therefore run before those calls. Zero counters read back as empty strings, and
 * every status getter here reads true only for "1".
 */
package com.app.wantoutiao.bean.news;

import android.text.TextUtils;

import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.speak.ILaud;

import java.util.List;

public class NewsContent extends ShareBean implements ILaud {


    private String articleTime;
    private String articleLaud;
    private String dislikeNum;
    private String commentNum;
    private String source;
    private String shareNum;
    private String articleTitle;
    private String articleType;
    private String articleUrl;
    private String articleContent;
    private String displayComment;
    private String isCollect;
    private String isPraise;
    private String authorRankName;
    private String authorRankIcon;
    private String status;
    private String emokoCmt;
    private String isReward;
    private String readRewardTime;
    private String showAll;
    private List<NewsEntity> aboutList;

    private List<NativeAd> bannerAdInfo;
    private List<NativeAd> topAdInfo;
    private List<NativeAd> adList;
    private List<NativeAd> picAdList;
    //赞、踩 true.点赞/false.点踩
    private boolean like;


    public List<NativeAd> getPicAdList() {
        return picAdList;
    }

    public void setPicAdList(List<NativeAd> picAdList) {
        this.picAdList = picAdList;
    }

    public boolean getLikeOrDisLike() {
        return this.like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public NewsContent() {
        shareType = "1";
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    /**
     * Returns "" for null, empty or "0", so a zero count reads as blank; any other string, such as
     * "12", passes through unchanged.
     */
    public String getArticleLaud() {
        return TextUtils.isEmpty(articleLaud) || (TextUtils.equals("0", articleLaud)) ? "" : articleLaud;
    }

    public void setArticleLaud(String articleLaud) {
        this.articleLaud = articleLaud;
    }

    /**
     * Uses the same blanking as getArticleLaud: "0" becomes "".
     */
    public String getDislikeNum() {
        return TextUtils.isEmpty(dislikeNum) || (TextUtils.equals("0", dislikeNum)) ? "" : dislikeNum;
    }

    /**
     * True only for exactly "1"; null and "0" both read as false, as in getShowAll.
     */
    public boolean getIsReward() {
        return TextUtils.equals("1", isReward);
    }

    public void setIsReward(String isReward) {
        this.isReward = isReward;
    }

    public String getReadRewardTime() {
        return readRewardTime;
    }

    public void setReadRewardTime(String readRewardTime) {
        this.readRewardTime = readRewardTime;
    }

    public boolean getShowAll() {
        return TextUtils.equals("1", showAll);
    }

    public void setShowAll(String showAll) {
        this.showAll = showAll;
    }

    public void setDislikeNum(String dislikeNum) {
        this.dislikeNum = dislikeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getArticleTime() {
        return articleTime;
    }

    public void setArticleTime(String articleTime) {
        this.articleTime = articleTime;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getDisplayComment() {
        return displayComment;
    }

    public void setDisplayComment(String displayComment) {
        this.displayComment = displayComment;
    }

    /**
     * Unlike ImageDetailBean's version, a missing value here reads as not collected.
     */
    public boolean getIsCollect() {
        return "1".equals(isCollect);
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Also needs exactly "1", so null reads as not praised.
     */
    public boolean getIsPraise() {
        return "1".equals(isPraise);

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmokoCmt() {
        return emokoCmt;
    }

    public void setEmokoCmt(String emokoCmt) {
        this.emokoCmt = emokoCmt;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public List<NewsEntity> getAboutList() {
        return aboutList;
    }

    public void setAboutList(List<NewsEntity> aboutList) {
        this.aboutList = aboutList;
    }

    public List<NativeAd> getAdList() {
        return adList;
    }

    public void setAdList(List<NativeAd> adList) {
        this.adList = adList;
    }

    public List<NativeAd> getTopAdInfo() {
        return topAdInfo;
    }

    public void setTopAdInfo(List<NativeAd> topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    public List<NativeAd> getBannerAdInfo() {
        return bannerAdInfo;
    }

    public void setBannerAdInfo(List<NativeAd> bannerAdInfo) {
        this.bannerAdInfo = bannerAdInfo;
    }

    /**
     * Gives ILaud callers the inherited article id as the news id.
     */
    @Override
    public String getNewsId() {
        return getArticleId();
    }

    /**
     * An article has no comment, parent comment or target user, so these ILaud ids come back as
     * empty strings; getIType alone returns null.
     */
    @Override
    public String getICommentId() {
        return "";
    }

    @Override
    public String getIParentCmtId() {
        return "";
    }

    @Override
    public String getIType() {
        return null;
    }

    @Override
    public String getIToUid() {
        return "";
    }

    @Override
    public void setIToUid(String uid) {

    }

    /**
     * The laud type is "0" for every article, whatever the like switch holds.
     */
    @Override
    public String getILaudType() {
        return "0";
    }

    /**
     * The operate code is "0" when like is true and "2" when it is false.
     */
    @Override
    public String getILaudOperateType() {
        return getLikeOrDisLike() ? "0" : "2";
    }

    /**
     * Reads through the blanking getters, so a like count of "0" comes back as "", while
     * setILaudNum stores its argument unchanged.
     */
    @Override
    public String getILaudNum() {
        return getLikeOrDisLike() ? getArticleLaud() : getDislikeNum();
    }

    /**
     * Writes the counter chosen by like. For example, after setLike(false), setILaudNum("4") sets
     * dislikeNum to "4" and leaves articleLaud untouched.
     */
    @Override
    public void setILaudNum(String ILaudNum) {
        if (getLikeOrDisLike()){
            setArticleLaud(ILaudNum);
        } else {
            setDislikeNum(ILaudNum);
        }
    }
}
