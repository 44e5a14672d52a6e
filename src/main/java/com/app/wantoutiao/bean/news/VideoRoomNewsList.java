/*
 * Holds one video column page: its header info, its news items and its list of episode entries.
 */
package com.app.wantoutiao.bean.news;

import java.util.List;

public class VideoRoomNewsList {

    private VideoRoom columnInfo;
    private List<NewsEntity> newsList;

    public VideoRoom getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(VideoRoom columnInfo) {
        this.columnInfo = columnInfo;
    }

    public List<NewsEntity> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsEntity> newsList) {
        this.newsList = newsList;
    }

    public List<VideoShow> getSetList() {
        return setList;
    }

    public void setSetList(List<VideoShow> setList) {
        this.setList = setList;
    }

    /**
     * Episode entries for the column, declared after their accessors; each gives a number and a
     * title.
     */
    private List<VideoShow> setList;

}
