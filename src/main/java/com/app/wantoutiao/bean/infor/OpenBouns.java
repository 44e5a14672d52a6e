/*
 * Holds the result of opening a bonus: the reward amount and description strings, plus three lists
 * of ReplaceBean, ShareImgData and NativeAd entries. All values are stored and returned unchanged.
 */
package com.app.wantoutiao.bean.infor;

import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.share.ShareImgData;

import java.util.List;

public class OpenBouns {
    private String rewardMoney;  // 奖励现金数
    private String desc;  // 描述
    /**
     * No null check is made. A list that was never set is returned as null.
     */
    private List<ReplaceBean> replaceList;
    private List<ShareImgData> shareList;  // 分享数据
    private List<NativeAd> adList;  // 广告数据

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ReplaceBean> getReplaceList() {
        return replaceList;
    }

    public void setReplaceList(List<ReplaceBean> replaceList) {
        this.replaceList = replaceList;
    }

    public List<ShareImgData> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareImgData> shareList) {
        this.shareList = shareList;
    }

    public List<NativeAd> getAdList() {
        return adList;
    }

    public void setAdList(List<NativeAd> adList) {
        this.adList = adList;
    }
}
