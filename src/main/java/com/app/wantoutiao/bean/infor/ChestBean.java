/*
 * Extends GetTaskBean, so it inherits the reward fields, the isGetTask flag and the reward toast.
 * It adds share data, a share button label and description, and two time strings. The time strings
 * are stored as received and are not parsed here.
 */
package com.app.wantoutiao.bean.infor;

import com.app.wantoutiao.bean.share.ShareImgData;

public class ChestBean extends GetTaskBean {
    private ShareImgData shareInfo;
    private String shareBtn;
    private String shareDesc;
    /**
     * Kept as a raw string, like curTime. Any comparison between them is left to callers.
     */
    private String nextOpenTime;
    private String curTime;

    public ShareImgData getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareImgData shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getShareBtn() {
        return shareBtn;
    }

    public void setShareBtn(String shareBtn) {
        this.shareBtn = shareBtn;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getNextOpenTime() {
        return nextOpenTime;
    }

    public void setNextOpenTime(String nextOpenTime) {
        this.nextOpenTime = nextOpenTime;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }
}
