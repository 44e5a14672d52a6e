/*
 * Describes one task with bonus, title and type strings, an int showType and a list of
 * ChildTaskBean sub-items. Because showType is a primitive int, it reads as 0 until it is set.
 */
package com.app.wantoutiao.bean.infor;

import java.util.List;

public class TaskBean {
    private String tastBonus;
    private String tastTitle;
    private String tastType;
    private int showType;
    private List<ChildTaskBean> childList;

    public String getTastBonus() {
        return tastBonus;
    }

    public void setTastBonus(String tastBonus) {
        this.tastBonus = tastBonus;
    }

    public String getTastTitle() {
        return tastTitle;
    }

    public void setTastTitle(String tastTitle) {
        this.tastTitle = tastTitle;
    }

    public String getTastType() {
        return tastType;
    }

    public void setTastType(String tastType) {
        this.tastType = tastType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<ChildTaskBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildTaskBean> childList) {
        this.childList = childList;
    }
}
