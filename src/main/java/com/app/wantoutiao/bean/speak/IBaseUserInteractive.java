package com.app.wantoutiao.bean.speak;

/**
 * 与某个用户的互动（关注、点赞、评论、拉黑）
 */
public interface IBaseUserInteractive {

    // 互动对象的Uid
    String getIToUid();

    void setIToUid(String toUid);
}
