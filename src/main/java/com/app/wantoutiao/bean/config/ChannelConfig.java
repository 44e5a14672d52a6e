/*
 * Holds two lists of ChannelItem, the common categories and the video categories. The getters
 * return the stored list itself, or null if it was never set.
 */
package com.app.wantoutiao.bean.config;

import java.util.List;

public class ChannelConfig {
    private List<ChannelItem> commonCateList;
    private List<ChannelItem> videoCateList;

    public List<ChannelItem> getCommonCateList() {
        return commonCateList;
    }

    public void setCommonCateList(List<ChannelItem> commonCateList) {
        this.commonCateList = commonCateList;
    }

    public List<ChannelItem> getVideoCateList() {
        return videoCateList;
    }

    public void setVideoCateList(List<ChannelItem> videoCateList) {
        this.videoCateList = videoCateList;
    }
}
