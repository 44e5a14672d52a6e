/*
 * Comment-detail record that adds article title, thumbnails, article type and praise list to
 * NewsComment. Its type label is computed lazily: reading it while the stored name is empty asks
 * ArticleRouter for a label built from articleType. It then caches that label for later reads.
 */
package com.app.wantoutiao.bean.comment;

import android.text.TextUtils;

import com.app.wantoutiao.router.ArticleRouter;

import java.util.List;

/**
 * 评论详情
 */
public class CommentDetail extends NewsComment {
    private String articleTitle;
    private String[] articleThumb;
    private String articleType;

    private String typeName; // 为空时按articleType取类型名

    private List<PariseBean> praiseList;

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String[] getArticleThumb() {
        return articleThumb;
    }

    public void setArticleThumb(String[] articleThumb) {
        this.articleThumb = articleThumb;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    /**
     * Caching only sticks when ArticleRouter returns a non-empty label. If the label comes back
     * empty, the lookup runs again on every call.
     */
    @Override
    public String getCommentTypeName() {
        if (TextUtils.isEmpty(typeName)) {
            typeName = ArticleRouter.getCategoryLabel(this.articleType);
        }
        return typeName;
    }

    /**
     * Writes the same field as setTypeName. Setting either one therefore overrides the label that
     * ArticleRouter would supply.
     */
    @Override
    public void setCommentTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns the raw stored value with no router fallback, so it can be null where
     * getCommentTypeName is not.
     */
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<PariseBean> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PariseBean> praiseList) {
        this.praiseList = praiseList;
    }
}
