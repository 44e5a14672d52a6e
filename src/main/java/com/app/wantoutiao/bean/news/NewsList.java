/*
 * Holds one page of the news feed. It carries the article list, carousel items, several ad
 * configuration lists and a list of video channels, each set and read through plain accessors. The
 * only logic is getRealCircleAd, which merges every carousel ad entry into one NativeAd and passes
 * it to AdHelper.resolveAd.
 */
package com.app.wantoutiao.bean.news;

import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.AdIdBean;
import com.app.wantoutiao.bean.ad.NativeAd;

import java.util.List;

/**
 * 描述：列表
 */

public class NewsList {

    private NativeAd circleAdConfig;
    private List<NewsEntity> carouselList;
    /**
     * Kept as the raw string sent by the server; no flag is derived from it here.
     */
    private String isTopCarousel; //是否有轮播图显示
    private List<NewsEntity> newsList;
    /**
     * Primitive int, so it defaults to 0 when the server omits it.
     */
    private int circleNum;
    private List<NativeAd> adConfig;
    private List<NativeAd> randAdConfig;
    private List<NewsEntity> adArcList;

    public List<NativeAd> getCircleAdList() {
        return circleAdList;
    }

    public void setCircleAdList(List<NativeAd> circleAdList) {
        this.circleAdList = circleAdList;
    }

    /**
     * The source list for getRealCircleAd. It is declared after its accessors but behaves like the
     * other fields.
     */
    private List<NativeAd> circleAdList;

    /**
     * Returns null when circleAdList is null or empty. Otherwise it builds a new NativeAd on each
     * call and adds one AdIdBean per list entry, in list order, copying type, id, serial id, rates
     * and style. For example, a list of three ads yields one NativeAd holding three AdIdBeans. The
     * ad is then resolved and returned, so two calls give two separate objects.
     */
    public NativeAd getRealCircleAd() {
        if (null != getCircleAdList() && getCircleAdList().size() > 0) {
            NativeAd curAd = new NativeAd();
            List<NativeAd> odList = getCircleAdList();
            for (int index = 0; index < odList.size(); index++) {
                NativeAd tempAd = odList.get(index);
                curAd.addAdBean(new AdIdBean(tempAd.getAdType(), tempAd.getAdId(), tempAd.getSerialId(), tempAd.getRates(), tempAd.getStyle()));
            }
            AdHelper.resolveAd(curAd);
            return curAd;
        }
        return null;
    }

    public List<NewsEntity> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsEntity> newsList) {
        this.newsList = newsList;
    }

    public List<NativeAd> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(List<NativeAd> adConfig) {
        this.adConfig = adConfig;
    }

    public List<NewsEntity> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<NewsEntity> carouselList) {
        this.carouselList = carouselList;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }

    public String getIsTopCarousel() {
        return isTopCarousel;
    }

    public void setIsTopCarousel(String isTopCarousel) {
        this.isTopCarousel = isTopCarousel;
    }

    public List<NativeAd> getRandAdConfig() {
        return randAdConfig;
    }

    public void setRandAdConfig(List<NativeAd> randAdConfig) {
        this.randAdConfig = randAdConfig;
    }

    public NativeAd getCircleAdConfig() {
        return circleAdConfig;
    }

    public void setCircleAdConfig(NativeAd circleAdConfig) {
        this.circleAdConfig = circleAdConfig;
    }

    public List<NewsEntity> getAdArcList() {
        return adArcList;
    }

    public void setAdArcList(List<NewsEntity> adArcList) {
        this.adArcList = adArcList;
    }

    public List<VideoChannel> getColumnCateList() {
        return columnCateList;
    }

    public void setColumnCateList(List<VideoChannel> columnCateList) {
        this.columnCateList = columnCateList;
    }

    private List<VideoChannel> columnCateList;
}
