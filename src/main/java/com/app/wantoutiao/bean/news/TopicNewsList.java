package com.app.wantoutiao.bean.news;

import java.util.List;

/**
 * 专题页数据：专题信息及其文章
 */
public class TopicNewsList {
    private TopicsInforBean articleInfo;
    private List<NewsEntity> newsList;

    public TopicsInforBean getArticleInfo() {
        return articleInfo;
    }

    public List<NewsEntity> getNewsList() {
        return newsList;
    }
}
