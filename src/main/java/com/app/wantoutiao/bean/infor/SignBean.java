/*
 * Describes one sign-in step with a condition, a reward gold amount and a reward status. All three
 * are strings returned as stored, and rewardStatus is not turned into a boolean.
 */
package com.app.wantoutiao.bean.infor;

public class SignBean {
    private String condition;
    private String rewardGold;
    private String rewardStatus;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(String rewardGold) {
        this.rewardGold = rewardGold;
    }

    public String getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(String rewardStatus) {
        this.rewardStatus = rewardStatus;
    }
}
