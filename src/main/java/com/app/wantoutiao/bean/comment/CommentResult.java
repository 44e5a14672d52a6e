package com.app.wantoutiao.bean.comment;

/**
 * 发表评论的结果：发表的评论及任务奖励
 */
public class CommentResult extends NewsComment {

    public NewsComment toComment() {
        return this;
    }
}
