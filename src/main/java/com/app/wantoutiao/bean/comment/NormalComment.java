/*
 * Comment item used in lists and reply threads. It extends ChildComment with parent id, praise
 * count, author rank, child replies, fan flag and a title. The title alone also serves as a
 * section header row built by CommentList1. Its ICommentEntity and ILaud methods map onto these
 * fields. The target id comes from whichever of article id or topic id is set, and the laud count
 * reads and writes praiseNum.
 */
package com.app.wantoutiao.bean.comment;

import android.text.TextUtils;

import com.app.wantoutiao.bean.speak.ICommentEntity;
import com.app.wantoutiao.bean.speak.ILaud;

import java.util.List;

public class NormalComment extends ChildComment implements ICommentEntity, ILaud {
    private String parentCmtId;
    private String praiseNum;
    private String publishTime;
    private String headPic;
    private String rankIcon;
    private String rankName;

    // 子评论的数量childNum，子评论列表childList
    private String childNum;
    private String status; // 评论状态
    private List<ChildComment> childList;

    private String isFans; // 是否是粉丝，"1"为是

    private String commentTitle;

    /**
     * @return 上级评论Id
     */
    public String getParentCmtId() {
        return parentCmtId;
    }

    public void setParentCmtId(String parentCmtId) {
        this.parentCmtId = parentCmtId;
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

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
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

    public String getChildNum() {
        return childNum;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ChildComment> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildComment> childList) {
        this.childList = childList;
    }

    public String getIsFans() {
        return isFans;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    /**
     * @return 评论标题
     */
    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    // 评论人的Uid
    @Override
    public String getIToUid() {
        return getUid();
    }

    /**
     * Ignores the argument, so getIToUid keeps returning this comment's own uid.
     */
    @Override
    public void setIToUid(String toUid) {
    }

    @Override
    public String getIType() {
        return getType();
    }

    /**
     * For example, articleId "12" with an empty topicId gives "12". An empty articleId with
     * topicId "5" gives "5". Both set, or both empty, give "0".
     */
    @Override
    public String getNewsId() {
        // 只有话题Id时返回话题Id，只有文章Id时返回文章Id，否则返回"0"
        if (TextUtils.isEmpty(getArticleId()) && !TextUtils.isEmpty(getTopicId())) {
            return getTopicId();
        } else if (!TextUtils.isEmpty(getArticleId()) && TextUtils.isEmpty(getTopicId())) {
            return getArticleId();
        } else {
            return "0";
        }
    }

    /**
     * The trailing "|| true" makes the second branch true whatever its other terms are. So only
     * the combination of an empty article id and a non-empty topic id yields false.
     */
    @Override
    public boolean getNewsOrTopic() {
        // 只有话题Id时返回false，其余情况返回true
        return TextUtils.isEmpty(getArticleId()) && !TextUtils.isEmpty(getTopicId()) ? false : !TextUtils.isEmpty(getArticleId()) &&
                TextUtils.isEmpty(getTopicId()) || true;
    }

    @Override
    public String getICommentId() {
        return getId();
    }

    /**
     * A null parent id becomes "0", the same value CommentSecondaryBean reports for top-level
     * comments. An empty string is passed through unchanged.
     */
    @Override
    public String getIParentCmtId() {
        return getParentCmtId() != null ? getParentCmtId() : "0";
    }

    @Override
    public String getIContent() {
        return getContent();
    }

    @Override
    public String getIFile() {
        return null;
    }

    @Override
    public String getINickName() {
        return getNickName();
    }

    @Override
    public String getIHeadPic() {
        return getHeadPic();
    }

    @Override
    public String getIRankName() {
        return getRankName();
    }

    @Override
    public String getIRankIcon() {
        return getRankIcon();
    }

    @Override
    public String getIPublishTime() {
        return getPublishTime();
    }

    @Override
    public String getICommentTitle() {
        return getCommentTitle();
    }

    /**
     * True only for the exact string "1" in isFans.
     */
    @Override
    public boolean getIIsFans() {
        return TextUtils.equals("1", getIsFans());
    }

    @Override
    public String getIChildNum() {
        return getChildNum();
    }

    /**
     * These delegate to childList, so replies set through the interface are the same list returned
     * by getChildList.
     */
    @Override
    public List<ChildComment> getIChildList() {
        return getChildList();
    }

    @Override
    public void setIChildList(List<ChildComment> children) {
        setChildList(children);
    }

    /**
     * The laud operate type is fixed at "0" and the laud type at "1". setILaudNum overwrites
     * praiseNum, so the displayed praise count changes with it.
     */
    @Override
    public String getILaudOperateType() {
        return "0";
    }

    @Override
    public String getILaudNum() {
        return getPraiseNum();
    }

    @Override
    public String getILaudType() {
        return "1";
    }

    @Override
    public void setILaudNum(String laudNum) {
        setPraiseNum(laudNum);
    }
}
