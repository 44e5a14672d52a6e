/*
 * Carries a gallery article's title, counters, picture list, recommended galleries and next
 * gallery id, along with the sharing fields inherited from ShareBean. Counters stay raw strings;
 * only the collect state becomes a boolean.
 */
package com.app.wantoutiao.bean.news;

import android.text.TextUtils;

import java.util.List;

public class ImageDetailBean extends ShareBean {

    private String articleTitle;
    private String commentNum;
    private String shareNum;
    private List<GalleryEntity> galleryList;
    private String isCollect;
    //推荐相关联下一篇图集ID
    private String nextArticleId;

    private List<RecommendGalleryEntity> recommendGallery;

    /**
     * Sets the inherited shareType to "1" for every instance, the same code NewsContent uses.
     */
    public ImageDetailBean() {
        shareType = "1";
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public List<GalleryEntity> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<GalleryEntity> galleryList) {
        this.galleryList = galleryList;
    }

    /**
     * True unless the value is exactly "0", so a missing isCollect reads as collected.
     * NewsContent's version instead needs exactly "1".
     */
    public boolean getIsCollect() {
        return !TextUtils.equals("0", isCollect);
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getNextArticleId() {
        return nextArticleId;
    }

    public void setNextArticleId(String nextArticleId) {
        this.nextArticleId = nextArticleId;
    }

    public List<RecommendGalleryEntity> getRecommendGallery() {
        return recommendGallery;
    }

    public void setRecommendGallery(List<RecommendGalleryEntity> recommendGallery) {
        this.recommendGallery = recommendGallery;
    }


}
