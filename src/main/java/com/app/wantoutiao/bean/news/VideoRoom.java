package com.app.wantoutiao.bean.news;

/**
 * 视频栏目信息
 */
public class VideoRoom {
}
