/*
 * Carries a user's home page data, extending ShareBean and implementing IDefriend. Most flag
 * strings are turned into booleans that are true only for "1". isAuthor is the exception: any
 * non-empty value other than "0" counts. The IDefriend methods are built on isBlack and a separate
 * toUid field. getIsBlack drives both getIInBlacklist and getIDefriendType, and setInBlacklist
 * writes the same isBlack field. isAttention is returned as a raw string, unlike the other flags.
 */
package com.app.wantoutiao.bean.infor;

import android.text.TextUtils;

import com.app.wantoutiao.bean.comment.MyComment;
import com.app.wantoutiao.bean.interactive.IDefriend;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.ShareBean;

import java.util.List;

public class UserHomePage extends ShareBean implements IDefriend {
	private String headPic;
	private String nickName;
	private String isAuthor;// 是否是作者
	private String isForbid;// 用户状态。1：禁止
	private String vip;
	private String rankIcon;// 等级图标
	private String rankName;// 等级名称
	private String isAttention; // 是否关注

	private String fans; // 粉丝数
	private String follows; // 关注数
	private String militaryTime;
	private List<MyComment> cmtList; // 评论列表
	/**
	 * The source of every blacklist answer through IDefriend. Only "1" counts as blacklisted.
	 */
	private String isBlack;//是否黑名单，1：是

	private String signature;//个性签名
	private List<UserHomePageNavBean> navList;//封面带菜单集合
	private List<NewsEntity> newsList;//新闻列表
	private List<UserHomePageAttBean> attentionList;//我的关注
	/**
	 * Separate from every other id in this class. Only the IDefriend getter and setter read and
	 * write it.
	 */
	private String toUid;//黑名单的时候用


	public boolean getVip() {
		return TextUtils.equals("1", vip);
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public boolean getIsBlack() {
		return TextUtils.equals("1",isBlack);
	}

	public void setIsBlack(String isBlack) {
		this.isBlack = isBlack;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public List<UserHomePageAttBean> getAttentionList() {
		return attentionList;
	}

	public void setAttentionList(List<UserHomePageAttBean> attentionList) {
		this.attentionList = attentionList;
	}

	public List<UserHomePageNavBean> getNavList() {
		return navList;
	}

	public void setNavList(List<UserHomePageNavBean> navList) {
		this.navList = navList;
	}

	public List<NewsEntity> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<NewsEntity> newsList) {
		this.newsList = newsList;
	}

	/**
	 * Unlike the other flags, this is true for any non-empty value except "0". For example, "2"
	 * returns true, while null, "" and "0" return false.
	 */
	public boolean getIsAuthor() {
		return !(TextUtils.isEmpty(isAuthor) || TextUtils.equals("0", isAuthor));
	}

	public void setIsAuthor(String isAuthor) {
		this.isAuthor = isAuthor;
	}

	public boolean getIsForbid() {
		return TextUtils.equals(isForbid, "1");
	}

	public void setIsForbid(String isForbid) {
		this.isForbid = isForbid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getRankIcon() {
		return rankIcon;
	}

	public void setRankIcon(String rankIcon) {
		this.rankIcon = rankIcon;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getFollows() {
		return follows;
	}

	public void setFollows(String follows) {
		this.follows = follows;
	}

	/**
	 * Returned as the raw string with no "1" check, so callers interpret its values themselves.
	 */
	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public List<MyComment> getCmtList() {
		return cmtList;
	}

	public void setCmtList(List<MyComment> cmtList) {
		this.cmtList = cmtList;
	}

	public String getMilitaryTime() {
		return militaryTime;
	}

	public void setMilitaryTime(String militaryTime) {
		this.militaryTime = militaryTime;
	}

	@Override
	public String getIDefriendType() {
		// Maps the blacklist state to a type code: "2" when isBlack is "1", otherwise "1".
		return getIsBlack() ? "2" : "1";
	}

	@Override
	public boolean getIInBlacklist() {
		return getIsBlack();
	}

	@Override
	public void setInBlacklist(String value) {
		// Writes the raw value into isBlack. A later getIsBlack reads it back as true only if it
		// is "1".
		setIsBlack(value);
	}

	@Override
	public String getIToUid() {
		return toUid;
	}

	@Override
	public void setIToUid(String uid) {
		this.toUid = uid;
	}
}
