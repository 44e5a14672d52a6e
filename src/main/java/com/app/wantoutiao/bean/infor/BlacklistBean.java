package com.app.wantoutiao.bean.infor;

/**
 * 黑名单中的一个用户
 */
public class BlacklistBean {
    private String toUid; // 被拉黑用户的Uid

    public String getIToUid() {
        return toUid;
    }
}
