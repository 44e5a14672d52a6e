package com.app.wantoutiao.bean.news;

/**
 * 图集末尾推荐的图集
 */
public class RecommendGalleryEntity {
    private String articleId;
    private String articleThumb;
    private String articleTitle;

    public String getArticleId() {
        return articleId;
    }

    public String getArticleThumb() {
        return articleThumb;
    }

    public String getArticleTitle() {
        return articleTitle;
    }
}
