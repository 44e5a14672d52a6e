/*
 * Extends GetTaskBean with a consecutive sign-in day count string and a BonusInfo. It therefore
 * inherits the isGetTask flag and the reward toast.
 */
package com.app.wantoutiao.bean.infor;

public class SignHongBaoBean extends GetTaskBean{
    private String continueSignDay;
    private BonusInfo bonusInfo;

    public String getContinueSignDay() {
        return continueSignDay;
    }

    public void setContinueSignDay(String continueSignDay) {
        this.continueSignDay = continueSignDay;
    }

    public BonusInfo getBonusInfo() {
        return bonusInfo;
    }

    public void setBonusInfo(BonusInfo bonusInfo) {
        this.bonusInfo = bonusInfo;
    }
}
