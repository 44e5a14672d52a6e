package com.app.wantoutiao.bean.infor;

import android.text.TextUtils;

/**
 * 关注或粉丝列表中的用户
 */
public class AttentionAndFansBean {
    private String uid;
    private String headPic;
    private String nickName;
    private String signature;
    private String isAuthor; // "1"为作者
    private String status; // 关注状态："0"未关注，"1"已关注，其他为互相关注

    public String getUid() {
        return uid;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public boolean getIsAuthor() {
        return TextUtils.equals("1", isAuthor);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
