package com.app.wantoutiao.bean.speak;

import com.app.wantoutiao.bean.comment.ChildComment;

import java.util.List;

/**
 * 可回复的评论
 */
public interface ICommentEntity extends IBaseUserInteractive {

    String getNewsId();

    // true为文章评论，false为话题评论
    boolean getNewsOrTopic();

    String getICommentId();

    String getIParentCmtId();

    String getIType();

    String getIContent();

    String getIFile();

    String getINickName();

    String getIHeadPic();

    String getIRankName();

    String getIRankIcon();

    String getIPublishTime();

    String getICommentTitle();

    boolean getIIsFans();

    String getIChildNum();

    List<ChildComment> getIChildList();

    void setIChildList(List<ChildComment> children);
}
