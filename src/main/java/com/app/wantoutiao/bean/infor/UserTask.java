/*
 * Holds a user's task, rank and reward state as raw strings and turns them into display values and
 * yes/no flags when read. Count and reward getters replace null or empty with "0", and cash and
 * gold use "0.00". Status getters map "0", "0/1" or "1" codes to booleans. The comment, share and
 * invite state getters parse "done/target" progress strings through isFlag and store each result
 * in the shared flag field, so that field holds whichever state was asked for last.
 */
package com.app.wantoutiao.bean.infor;

import android.text.TextUtils;

import com.app.utils.util.NumberUtil;

import java.util.List;

public class UserTask {
    private String shareNum;
    private String level;
    private String militaryExploit;
    private String militarPay;
    private String mobileBind;
    private String dayPay;
    private String dayExploit;
    private String isLevelUp;
    private String rankName;
    private String nextRankName;
    private String prevRankName;
    private String rankIcon;
    private String nextRankIcon;
    private String prevRankIcon;
    private String militaryExploitDiff;
    private String firstLogin;
    private String inviteNum;
    private String wxAttion;
    private String signIn;
    private String commentNum;
    /**
     * Holds only the most recently computed comment, share or invite state; its earlier value
     * never changes the next result because isFlag assigns flag on every path.
     */
    private boolean flag = false;
    private String militaryDiff;
    private String rewardWx;
    private String rewardMobile;
    private String rewardSignSeven;
    private String rewardSignThirty;
    private String rewardInviteTen;
    private List<SignLasting> signList;
    private String signDays;
    private String follows;
    private String fans;
    private String rewardUrl;
    private String signNotice;
    private String isEvaluated;
    private String exchangeUrl;
    private String gold;
    private String cash;
    private String isBbonus;
    private String dayPayMax;
    private String dayExploitMax;
    private String prenticeNum;

    /**
     * Money values fall back to "0.00" rather than "0", so a missing cash amount still reads as a
     * two-decimal figure.
     */
    public String getCash() {
        return TextUtils.isEmpty(cash) ? "0.00" : cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getGold() {
        return TextUtils.isEmpty(gold) ? "0.00" : gold;
    }

    public String getPrenticeNum() {
        return TextUtils.isEmpty(prenticeNum) ? "0" : prenticeNum;
    }

    public void setPrenticeNum(String prenticeNum) {
        this.prenticeNum = prenticeNum;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getExchangeUrl() {
        return exchangeUrl;
    }

    public void setExchangeUrl(String exchangeUrl) {
        this.exchangeUrl = exchangeUrl;
    }

    /**
     * False for null, empty or "0"; any other value, such as "1" or "2", counts as evaluated.
     */
    public boolean getIsEvaluated() {
        return !TextUtils.isEmpty(isEvaluated) && !TextUtils.equals("0", isEvaluated);
    }

    public void setIsEvaluated(String isEvaluated) {
        this.isEvaluated = isEvaluated;
    }

    public String getSignNotice() {
        return signNotice;
    }

    public void setSignNotice(String signNotice) {
        this.signNotice = signNotice;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public void setRewardUrl(String rewardUrl) {
        this.rewardUrl = rewardUrl;
    }

    /**
     * Null and empty both become "0", unlike the two max getters, which only test for null.
     */
    public String getFans() {
        return TextUtils.isEmpty(fans) ? "0" : fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFollows() {
        return TextUtils.isEmpty(follows) ? "0" : follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getSignDays() {
        return TextUtils.isEmpty(signDays) ? "0" : signDays;
    }

    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    public List<SignLasting> getSignList() {
        return signList;
    }

    public void setSignList(List<SignLasting> signList) {
        this.signList = signList;
    }

    /**
     * Only null is replaced here, so an empty string comes back as "" rather than "0".
     */
    public String getDayPayMax() {
        return dayPayMax == null ? "0" : dayPayMax;
    }

    public void setDayPayMax(String dayPayMax) {
        this.dayPayMax = dayPayMax;
    }

    public String getDayExploitMax() {
        return dayExploitMax == null ? "0" : dayExploitMax;
    }

    public void setDayExploitMax(String dayExploitMax) {
        this.dayExploitMax = dayExploitMax;
    }

    /**
     * Each reward getter returns "0" for a missing or empty amount, so callers can show or parse
     * it without a null check.
     */
    public String getRewardWx() {
        return TextUtils.isEmpty(rewardWx) ? "0" : rewardWx;
    }

    public void setRewardWx(String rewardWx) {
        this.rewardWx = rewardWx;
    }

    public String getRewardMobile() {
        return TextUtils.isEmpty(rewardMobile) ? "0" : rewardMobile;
    }

    public void setRewardMobile(String rewardMobile) {
        this.rewardMobile = rewardMobile;
    }

    public String getRewardSignSeven() {
        return TextUtils.isEmpty(rewardSignSeven) ? "0" : rewardSignSeven;
    }

    public void setRewardSignSeven(String rewardSignSeven) {
        this.rewardSignSeven = rewardSignSeven;
    }

    public String getRewardSignThirty() {
        return TextUtils.isEmpty(rewardSignThirty) ? "0" : rewardSignThirty;
    }

    public void setRewardSignThirty(String rewardSignThirty) {
        this.rewardSignThirty = rewardSignThirty;
    }

    public String getRewardInviteTen() {
        return TextUtils.isEmpty(rewardInviteTen) ? "0" : rewardInviteTen;
    }

    public void setRewardInviteTen(String rewardInviteTen) {
        this.rewardInviteTen = rewardInviteTen;
    }

    /**
     * True only for exactly "1"; null, empty or any other code reads as false, the opposite
     * default from getMobileBind.
     */
    public boolean getIsBbonus() {
        return TextUtils.equals("1", isBbonus);
    }

    public void setIsBbonus(String isBbonus) {
        this.isBbonus = isBbonus;
    }

    /**
     * Leaves every field null. The getters then fall back to "0" or "0.00" for counts and money,
     * and to false for isEvaluated, isBbonus and the three progress states. They fall back to true
     * for mobileBind, isLevelUp, firstLogin, wxAttion and signIn.
     */
    public UserTask() {
    }

    /**
     * Sets only the fields named in its parameters; prevRankName, prevRankIcon, signList,
     * signDays, the max values and the other unlisted fields stay null until their setters run.
     */
    public UserTask(String shareNum, String level, String militaryExploit, String militarPay, String mobileBind, String dayPay, String dayExploit, String isLevelUp, String rankName, String nextRankName, String rankIcon, String nextRankIcon, String militaryExploitDiff, String firstLogin, String inviteNum, String wxAttion, String signIn, String commentNum, String militaryDiff, String rewardWx, String rewardMobile, String rewardSignSeven, String rewardSignThirty, String rewardInviteTen, String cash, String gold, String isBbonus) {
        this.shareNum = shareNum;
        this.level = level;
        this.militaryExploit = militaryExploit;
        this.militarPay = militarPay;
        this.mobileBind = mobileBind;
        this.dayPay = dayPay;
        this.dayExploit = dayExploit;
        this.isLevelUp = isLevelUp;
        this.rankName = rankName;
        this.nextRankName = nextRankName;
        this.rankIcon = rankIcon;
        this.nextRankIcon = nextRankIcon;
        this.militaryExploitDiff = militaryExploitDiff;
        this.firstLogin = firstLogin;
        this.inviteNum = inviteNum;
        this.wxAttion = wxAttion;
        this.signIn = signIn;
        this.commentNum = commentNum;
        this.militaryDiff = militaryDiff;
        this.rewardWx = rewardWx;
        this.rewardMobile = rewardMobile;
        this.rewardSignSeven = rewardSignSeven;
        this.rewardSignThirty = rewardSignThirty;
        this.rewardInviteTen = rewardInviteTen;
        this.cash = cash;
        this.gold = gold;
        this.isBbonus = isBbonus;
    }

    /**
     * Needs commentNum in "done/target" form: "3/5" yields false and "5/5" yields true. The target
     * fallback passed to the parser is 5.
     */
    public boolean getCommentState() {
        flag = isFlag(getCommentNum(), flag, 5);
        return flag;
    }

    /**
     * Same rule as the comment state, using shareNum and a target fallback of 5.
     */
    public boolean getShareState() {
        flag = isFlag(getShareNum(), flag, 5);
        return flag;
    }

    /**
     * Uses inviteNum with a target fallback of 1, so a done count of 1 meets a target the parser
     * cannot read.
     */
    public boolean getInviteState() {
        flag = isFlag(getInviteNum(), flag, 1);
        return flag;
    }

    // num 形如 "已完成/目标"，已完成数达到目标数时返回 true
    private boolean isFlag(String num, boolean flag, int defaultValue) {
        // Null or empty progress counts as not done, whatever flag value was passed in.
        if (num == null || TextUtils.isEmpty(num)) {
            flag = false;
        } else {
            // The part before the slash is the done count and the part after it is the target;
            // list[1] is read without a length check, so the value must contain a slash.
            String[] list = num.split("/");
            String front = list[0];
            String behind = list[1];
            // The fallback handed to the parser is 0 for the done count and the caller's
            // defaultValue for the target.
            int frontInt = NumberUtil.parseIntOrDefault(front, 0);
            int behindInt = NumberUtil.parseIntOrDefault(behind, defaultValue);
            // Reaching or passing the target counts as done; "6/5" gives 6 >= 5, true.
            flag = frontInt >= behindInt;
        }
        return flag;
    }

    public String getMilitaryDiff() {
        return militaryDiff;
    }

    public void setMilitaryDiff(String militaryDiff) {
        this.militaryDiff = militaryDiff;
    }

    public String getRankIcon() {
        return rankIcon;
    }

    public void setRankIcon(String rankIcon) {
        this.rankIcon = rankIcon;
    }

    public String getNextRankIcon() {
        return nextRankIcon;
    }

    public void setNextRankIcon(String nextRankIcon) {
        this.nextRankIcon = nextRankIcon;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    /**
     * Any value other than exactly "0", including null, reads as bound.
     */
    public boolean getMobileBind() {
        return !TextUtils.equals("0", mobileBind);
    }

    public void setMobileBind(String mobileBind) {
        this.mobileBind = mobileBind;
    }

    public String getDayPay() {
        return dayPay;
    }

    public void setDayPay(String dayPay) {
        this.dayPay = dayPay;
    }

    public String getDayExploit() {
        return dayExploit;
    }

    public void setDayExploit(String dayExploit) {
        this.dayExploit = dayExploit;
    }

    /**
     * Same mapping as getMobileBind: only "0" means false.
     */
    public boolean getIsLevelUp() {
        return !TextUtils.equals("0", isLevelUp);
    }

    public void setIsLevelUp(String isLevelUp) {
        this.isLevelUp = isLevelUp;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getNextRankName() {
        return nextRankName;
    }

    public void setNextRankName(String nextRankName) {
        this.nextRankName = nextRankName;
    }

    public String getMilitaryExploitDiff() {
        return militaryExploitDiff;
    }

    public void setMilitaryExploitDiff(String militaryExploitDiff) {
        this.militaryExploitDiff = militaryExploitDiff;
    }

    /**
     * False only for the exact string "0/1"; "1/1", null or any other format reads as true.
     */
    public boolean getFirstLogin() {
        return !TextUtils.equals("0/1", firstLogin);
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    /**
     * Only exactly "0" reads as false; null reads as true.
     */
    public boolean getWxAttion() {
        return !TextUtils.equals("0", wxAttion);
    }

    public void setWxAttion(String wxAttion) {
        this.wxAttion = wxAttion;
    }

    /**
     * Like getFirstLogin, only the exact string "0/1" gives false.
     */
    public boolean getSignIn() {
        return !TextUtils.equals("0/1", signIn);
    }

    public void setSignIn(String signIn) {
        this.signIn = signIn;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getPrevRankName() {
        return prevRankName;
    }

    public void setPrevRankName(String prevRankName) {
        this.prevRankName = prevRankName;
    }

    public String getPrevRankIcon() {
        return prevRankIcon;
    }

    public void setPrevRankIcon(String prevRankIcon) {
        this.prevRankIcon = prevRankIcon;
    }
}
