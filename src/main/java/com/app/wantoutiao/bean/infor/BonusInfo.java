/*
 * Pairs a bonus notice string with a list of NativeAd entries. SignHongBaoBean carries one of
 * these as its bonusInfo.
 */
package com.app.wantoutiao.bean.infor;

import com.app.wantoutiao.bean.ad.NativeAd;

import java.util.List;

public class BonusInfo {

    private String bonusNotice;
    private List<NativeAd> adList;

    public String getBonusNotice() {
        return bonusNotice;
    }

    public void setBonusNotice(String bonusNotice) {
        this.bonusNotice = bonusNotice;
    }

    public List<NativeAd> getAdList() {
        return adList;
    }

    public void setAdList(List<NativeAd> adList) {
        this.adList = adList;
    }
}
