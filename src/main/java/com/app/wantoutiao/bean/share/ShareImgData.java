package com.app.wantoutiao.bean.share;

import android.text.TextUtils;

import com.app.wantoutiao.bean.news.ShareBean;

import java.util.List;

/**
 * 图片分享数据：分享方式、是否记录分享时间、要合成的图片列表
 */
public class ShareImgData extends ShareBean {
    private String type; // 分享方式
    private String recordtime; // "1"时记录分享时间
    private List<Img2Share> thumbList;

    public String getType() {
        return type;
    }

    public boolean getRecordtime() {
        return TextUtils.equals("1", recordtime);
    }

    public List<Img2Share> getThumbList() {
        return thumbList;
    }
}
