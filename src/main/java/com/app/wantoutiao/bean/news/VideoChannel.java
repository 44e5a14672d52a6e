package com.app.wantoutiao.bean.news;

/**
 * 视频栏目入口
 */
public class VideoChannel {
    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
