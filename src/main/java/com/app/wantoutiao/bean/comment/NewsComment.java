package com.app.wantoutiao.bean.comment;

import android.text.TextUtils;

import java.util.List;

/**
 * 文章评论；commentTypeName不为空时该条目只是列表里的分类标题
 */
public class NewsComment extends ChildComment {
    private String headPic;
    private String rankIcon;
    private String rankName;
    private String parentCmtId; // 上级评论Id
    private String praiseNum;
    private String publishTime;
    private String replyType; // 回复时显示在被回复人昵称前的文字
    private String isFans; // 是否是粉丝，"1"为是
    private List<NewsComment> childList; // 回复列表
    private String commentTypeName;

    public boolean isHide; // 屏蔽

    public String getHeadPic() {
        return headPic;
    }

    public String getRankIcon() {
        return rankIcon;
    }

    public String getRankName() {
        return rankName;
    }

    public String getParentCmtId() {
        return parentCmtId;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getReplyType() {
        return replyType;
    }

    public boolean getIsFans() {
        return TextUtils.equals("1", isFans);
    }

    public List<NewsComment> getChildList() {
        return childList;
    }

    public String getCommentTypeName() {
        return commentTypeName;
    }

    public void setCommentTypeName(String commentTypeName) {
        this.commentTypeName = commentTypeName;
    }
}
