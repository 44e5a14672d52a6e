/*
 * Holds a video detail page: counts, playback URLs, reward rules, related and series videos, and
 * ads, along with share data from ShareBean. It also implements the like and follow interfaces.
 * Like count maps onto praiseNum, the target user onto authorId, and follow state onto the status
 * field, so updates through those interfaces change the same fields as the plain setters. Some
 * getters turn string flags into booleans, and the count getters store "0" when the value is
 * empty.
 */
package com.app.wantoutiao.bean.news;

import android.text.TextUtils;

import com.app.utils.util.NumberUtil;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.ad.NativeAdVideo;
import com.app.wantoutiao.bean.speak.IAttUser;
import com.app.wantoutiao.bean.speak.ILaud;

import java.util.List;

public class VideoContent extends ShareBean implements IAttUser, ILaud {

    private String praiseNum;
    private String shareNum;
    private String commentNum;
    private String articleTime;
    private String articleType;
    private String videoUrl;
    private String videoContent;
    private String displayComment;
    private String isCollect;
    private String isPraise;
    private String articleTitle;
    /**
     * Read only through getIsReward, which is true just for "1".
     */
    private String isReward;     //1看视频按时长获得奖励  其他不奖励
    private String readRewardTime;  //多长时间看完视频领取奖励
    private String playTime;
    private String playCount;
    /**
     * Ad entries for the page, passed through unchanged.
     */
    private List<NativeAd> adList;
    private List<NewsEntity> relatedVideo;

    private String authorRankName;
    private String authorRankIcon;
    private String status;
    private String videoCurl;
    private String urlStatus;  //有无原文链接
    private String vip;
    private String cateId;   //专栏分类ID
    private String updateNotice;  //更新提醒
    private String setNotice;     //期数提醒
    private String period;        //当期更新期数

    /**
     * The list of episodes in the same series; it is separate from relatedVideo.
     */
    private List<NewsEntity> setVideo;

    private String clickNum;
    private String plotImg;

    /**
     * Ad to be inserted into the video; plain storage.
     */
    private NativeAdVideo insertAds;

    public VideoContent(){
        // Every instance starts with share type "3"; setShareType can still replace it later.
        shareType = "3";
    }

    /**
     * An empty count is stored as "0", so later reads and getILaudNum never return null or "".
     */
    public String getPraiseNum() {
        if (TextUtils.isEmpty(praiseNum)) {
            praiseNum = "0";
        }
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    /**
     * Same rule as getPraiseNum: empty becomes "0" and is kept in the field.
     */
    public String getCommentNum() {
        if (TextUtils.isEmpty(commentNum)) {
            commentNum = "0";
        }
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public String getDisplayComment() {
        return displayComment;
    }

    public void setDisplayComment(String displayComment) {
        this.displayComment = displayComment;
    }

    /**
     * Only "1" counts as collected; null or any other value gives false.
     */
    public boolean getIsCollect() {
        return "1".equals(isCollect);
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Only "1" is true here, so a null isPraise reads as not praised. NewsEntity.IsPraise treats
     * null the other way.
     */
    public boolean getIsPraise() {
        return "1".equals(isPraise);
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    /**
     * TextUtils.equals, so a null flag safely gives false.
     */
    public boolean getIsReward() {
        return TextUtils.equals("1", isReward);
    }

    public void setIsReward(String isReward) {
        this.isReward = isReward;
    }

    /**
     * Passes 30 as the fallback to NumberUtil.parseIntOrDefault, so the stored string is parsed
     * each time it is read.
     */
    public int getReadRewardTime() {
        return NumberUtil.parseIntOrDefault(readRewardTime, 30);
    }

    public void setReadRewardTime(String readRewardTime) {
        this.readRewardTime = readRewardTime;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public List<NewsEntity> getRelatedVideo() {
        return relatedVideo;
    }

    public void setRelatedVideo(List<NewsEntity> relatedVideo) {
        this.relatedVideo = relatedVideo;
    }

    public List<NativeAd> getAdList() {
        return adList;
    }

    public void setAdList(List<NativeAd> adList) {
        this.adList = adList;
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

    public String getVideoCurl() {
        return videoCurl;
    }

    public void setVideoCurl(String videoCurl) {
        this.videoCurl = videoCurl;
    }

    public String getUrlStatus() {
        return urlStatus;
    }

    public void setUrlStatus(String urlStatus) {
        this.urlStatus = urlStatus;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getUpdateNotice() {
        return updateNotice;
    }

    public void setUpdateNotice(String updateNotice) {
        this.updateNotice = updateNotice;
    }

    public String getSetNotice() {
        return setNotice;
    }

    public void setSetNotice(String setNotice) {
        this.setNotice = setNotice;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }


    public List<NewsEntity> getSetVideo() {
        return setVideo;
    }

    public void setSetVideo(List<NewsEntity> setVideo) {
        this.setVideo = setVideo;
    }


    public String getClickNum() {
        return clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getPlotImg() {
        return plotImg;
    }

    public void setPlotImg(String plotImg) {
        this.plotImg = plotImg;
    }

    public NativeAdVideo getInsertAds() {
        return insertAds;
    }

    public void setInsertAds(NativeAdVideo insertAds) {
        this.insertAds = insertAds;
    }

    @Override
    public String getILaudOperateType() {
        // The like operation type is always "0" for this item.
        return "0";
    }

    @Override
    public String getILaudNum() {
        return getPraiseNum();
    }

    @Override
    public String getILaudType() {
        // The like target type is always "0" as well.
        return "0";
    }

    @Override
    public void setILaudNum(String praiseNum) {
        // Writes through setPraiseNum, so the next getILaudNum shows the new count.
        setPraiseNum(praiseNum);
    }

    @Override
    public String getNewsId() {
        return getArticleId();
    }

    @Override
    public String getICommentId() {
        // The liked item is the video itself, not a comment, so both comment ids are "".
        return "";
    }

    @Override
    public String getIParentCmtId() {
        return "";
    }

    @Override
    public String getIType() {
        // Returns null rather than "", so callers must handle a null type.
        return null;
    }

    @Override
    public String getIToUid() {
        // The follow target is the author, read from ShareBean.
        return getAuthorId();
    }

    @Override
    public void setIToUid(String attUid) {

    }

    @Override
    public String getIAttType() {
        return getStatus();
    }

    @Override
    public void setIAttType(String attType) {
        setStatus(attType);
    }
}
