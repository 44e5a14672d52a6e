package com.app.wantoutiao.bean.comment;

/**
 * 发表评论后的评论数
 */
public class CommentBean {
    private String commentNum;

    public String getCommentNum() {
        return commentNum;
    }
}
