package com.app.wantoutiao.bean.ad;

/**
 * 一个广告源候选：类型、广告Id、序列号、权重、样式
 */
public class AdIdBean implements java.io.Serializable {
    private String adType;
    private String adId;
    private String serialId;
    private int rates; // 权重
    private String style;

    public AdIdBean(String adType, String adId, String serialId, int rates, String style) {
        this.adType = adType;
        this.adId = adId;
        this.serialId = serialId;
        this.rates = rates;
        this.style = style;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public String getSerialId() {
        return serialId;
    }

    public int getRates() {
        return rates;
    }

    public String getStyle() {
        return style;
    }
}
