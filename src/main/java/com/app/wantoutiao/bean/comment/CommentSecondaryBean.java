/*
 * Top-level comment shown with its article. It adds author, rank, praise and article fields to
 * BaseComment. Through ICommentEntity and ILaud it presents those fields to shared comment and
 * like code. Several interface members are fixed constants or no-ops: parent id "0", news-or-topic
 * false, a null file, a null child count and a null child list. Only the praise count is writable
 * through ILaud, and that writes straight into praiseNum.
 */
package com.app.wantoutiao.bean.comment;

import android.text.TextUtils;

import com.app.wantoutiao.bean.speak.ICommentEntity;
import com.app.wantoutiao.bean.speak.ILaud;
import com.app.wantoutiao.router.ArticleRouter;

import java.util.List;

public class CommentSecondaryBean extends BaseComment implements ICommentEntity, ILaud {

    private String articleType;
    private String typeName;
    private String isFans;

    private List<PariseBean> praiseList;
    private String praiseNum;
    private String publishTime;
    private String headPic;
    private String rankIcon;
    private String rankName;
    private List<String> articleThumb;
    private String articleTitle;

    /**
     * Held for direct access only. getIChildList does not read this field and returns null.
     */
    private List<NormalComment> childList;

    /**
     * When typeName is empty, the label is built from articleType by ArticleRouter and cached. An
     * empty label leads to a fresh lookup on the next call.
     */
    public String getTypeName() {
        if (TextUtils.isEmpty(typeName)) {
            typeName = ArticleRouter.getCategoryLabel(this.articleType);
        }
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<String> getArticleThumb() {
        return articleThumb;
    }

    public void setArticleThumb(List<String> articleThumb) {
        this.articleThumb = articleThumb;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public List<NormalComment> getChildList() {
        return childList;
    }

    public void setChildList(List<NormalComment> childList) {
        this.childList = childList;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getIsFans() {
        return isFans;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    public List<PariseBean> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PariseBean> praiseList) {
        this.praiseList = praiseList;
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

    @Override
    public String getNewsId() {
        return getArticleId();
    }

    /**
     * Always false here, unlike NormalComment, which derives the value from its article and topic
     * ids.
     */
    @Override
    public boolean getNewsOrTopic() {
        return false;
    }

    @Override
    public String getICommentId() {
        return getId();
    }

    /**
     * A fixed "0" makes this comment always appear top-level to ICommentEntity callers.
     */
    @Override
    public String getIParentCmtId() {
        return "0";
    }

    @Override
    public String getIType() {
        return getType();
    }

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

    /**
     * The interface title maps to articleTitle here, whereas NormalComment supplies its own
     * commentTitle.
     */
    @Override
    public String getICommentTitle() {
        return getArticleTitle();
    }

    /**
     * Only the exact string "1" counts as a fan. Null, empty or any other value gives false.
     */
    @Override
    public boolean getIIsFans() {
        return TextUtils.equals("1", getIsFans());
    }

    @Override
    public String getIChildNum() {
        return null;
    }

    /**
     * The child list is not exposed through the interface, and setIChildList below discards what
     * it is given.
     */
    @Override
    public List<ChildComment> getIChildList() {
        return null;
    }

    @Override
    public void setIChildList(List<ChildComment> children) {
    }

    /**
     * The laud operate type and laud type are fixed at "0" and "1". The laud count reads and
     * writes praiseNum, so a like update shows up directly in getPraiseNum.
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
