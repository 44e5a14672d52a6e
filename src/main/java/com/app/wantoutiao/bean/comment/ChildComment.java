/*
 * Reply comment that adds to BaseComment the values held in pUid and pNickName, each exposed only
 * through a plain getter and setter.
 */
package com.app.wantoutiao.bean.comment;

public class ChildComment extends BaseComment {
    private String pUid;
    private String pNickName;

    public String getpUid() {
        return pUid;
    }

    public void setpUid(String pUid) {
        this.pUid = pUid;
    }

    public String getpNickName() {
        return pNickName;
    }

    public void setpNickName(String pNickName) {
        this.pNickName = pNickName;
    }
}
