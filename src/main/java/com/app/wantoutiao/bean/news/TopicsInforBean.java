/*
 * Holds a topic page header with its summary, article count, notice and banner, along with share
 * data inherited from ShareBean.
 */
package com.app.wantoutiao.bean.news;

import android.text.TextUtils;

/**
 * 专题信息
 */

public class TopicsInforBean extends ShareBean {

    /**
     * This class has its own summary field, separate from any in sibling beans, and it is returned
     * unchanged.
     */
    private String articleSummary;     //文章简介
    private String articleNum;       //参与文章数
    private String notice;           //申明
    private String banner;

    public String getArticleSummary() {
        return articleSummary;
    }

    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }

    public String getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(String articleNum) {
        this.articleNum = articleNum;
    }

    public String getNotice() {
        // An empty notice shows the fixed text "最新资讯" instead; the field itself is not changed.
        return TextUtils.isEmpty(notice) ? "最新资讯" : notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBanner() {
        // Never returns null, so image loaders get "" for a missing banner.
        return TextUtils.isEmpty(banner) ? "" : banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
