/*
 * Holds the news lists for today and yesterday and merges them into one list. The merge puts a
 * header entry before each non-empty section. newsNum records which sections the last merge found.
 */
package com.app.wantoutiao.bean.news;

import java.util.ArrayList;
import java.util.List;

public class HotNews24HoursBean {

    private List<NewsEntity> todayList;
    private List<NewsEntity> yesterdayList;
    /**
     * Set by getAllList to 1 for today only, 2 for yesterday only, or 3 for both. It is left
     * unchanged when both lists are null or empty.
     */
    private int newsNum = 0;

    public List<NewsEntity> getTodayList() {
        return todayList;
    }

    public void setTodayList(List<NewsEntity> todayList) {
        this.todayList = todayList;
    }

    public List<NewsEntity> getYesterdayList() {
        return yesterdayList;
    }

    public void setYesterdayList(List<NewsEntity> yesterdayList) {
        this.yesterdayList = yesterdayList;
    }


    public int getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(int newsNum) {
        this.newsNum = newsNum;
    }

    public List<NewsEntity> getAllList() {
        // A header is a NewsEntity with articleId "-1" and the section label as slogan. It is
        // inserted at index 0 of the stored list itself, not of a copy.
        if (todayList != null && !todayList.isEmpty()) {
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setArticleId("-1");
            newsEntity.setSlogan("今天");
            todayList.add(0, newsEntity);
        }
        if (yesterdayList != null && !yesterdayList.isEmpty()) {
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setArticleId("-1");
            newsEntity.setSlogan("昨天");
            yesterdayList.add(0, newsEntity);
        }

        List<NewsEntity> allList;
        if (todayList != null && !todayList.isEmpty() && yesterdayList != null && !yesterdayList.isEmpty()) {
            newsNum = 3;
            allList = new ArrayList<>();
            allList.addAll(todayList);
            allList.addAll(yesterdayList);
        }else if (todayList != null && !todayList.isEmpty()) {
            newsNum = 1;
            allList = todayList;
        }else if (yesterdayList != null && !yesterdayList.isEmpty()) {
            newsNum = 2;
            allList = yesterdayList;
        }else {
            allList = new ArrayList<>();
        }

        return allList;
    }
}
