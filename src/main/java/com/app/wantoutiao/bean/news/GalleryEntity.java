package com.app.wantoutiao.bean.news;

/**
 * 图集中的一张图片
 */
public class GalleryEntity {
    private String galleryUrl;
    private String galleryTitle; // 图片说明

    public String getGalleryUrl() {
        return galleryUrl;
    }

    public String getGalleryTitle() {
        return galleryTitle;
    }
}
