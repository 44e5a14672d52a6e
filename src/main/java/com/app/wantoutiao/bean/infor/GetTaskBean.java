/*
 * Base reward holder for task responses, and ChestBean and SignHongBaoBean extend it. It stores
 * four reward amounts as strings and an isGetTask flag that counts as done only when it is "1".
 * The overload that takes a title also shows the reward toast when the flag is set. gold and cash
 * are stored but are not used in the toast text.
 */
package com.app.wantoutiao.bean.infor;

import android.text.TextUtils;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;

public class GetTaskBean {

    private String militarPay;
    private String militaryExploit;
    private String gold;
    private String cash;
    private String isGetTask;   //任务是否已完成

    public boolean getIsGetTask() {
        return TextUtils.equals("1", isGetTask);
    }

    /**
     * Returns the same flag as getIsGetTask(). As a side effect, it calls toastTaskMsg with
     * preTitle only when the flag is "1".
     */
    public boolean getIsGetTask(String preTitle) {
        boolean isGetTaskFlag = TextUtils.equals("1", isGetTask);
        if (isGetTaskFlag) {
            toastTaskMsg(preTitle);
        }
        return isGetTaskFlag;
    }

    public void setIsGetTask(String isGetTask) {
        this.isGetTask = isGetTask;
    }

    public String getMilitaryExploit() {
        return militaryExploit;
    }

    public void setMilitaryExploit(String militaryExploit) {
        this.militaryExploit = militaryExploit;
    }

    public String getMilitarPay() {
        return militarPay;
    }

    public void setMilitarPay(String militarPay) {
        this.militarPay = militarPay;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    /**
     * The message starts from msg, or from "" if msg is empty. A " +N" part is appended for
     * militaryExploit and for militarPay whenever each is non-empty and not "0". For example, msg
     * "Done" with militaryExploit "5" and militarPay "20" gives "Done +5零钱 +20金币". If both amounts
     * are empty or "0", only the prefix is shown.
     */
    public void toastTaskMsg(String msg) {

        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        if (!TextUtils.isEmpty(militaryExploit) && !TextUtils.equals(militaryExploit,"0")) {
            msg += " +" + militaryExploit + "零钱"; 
        }
        if (!TextUtils.isEmpty(militarPay) && !TextUtils.equals(militarPay,"0")) {
            msg += " +" + militarPay + "金币";
        }
        ToastUtil.showIconText(R.drawable.task_pop_reward, msg);
    }
}
