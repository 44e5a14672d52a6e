/*
 * Describes one sub-item of a TaskBean's childList: a title, a jump URL, a button label and a
 * button type. All four are plain strings that this class stores and returns without checking.
 */
package com.app.wantoutiao.bean.infor;

public class ChildTaskBean {
    private String childTitle;
    private String jumpUrl;
    private String childButton;
    private String childButtonType;

    public String getChildButton() {
        return childButton;
    }

    public void setChildButton(String childButton) {
        this.childButton = childButton;
    }

    public String getChildButtonType() {
        return childButtonType;
    }

    public void setChildButtonType(String childButtonType) {
        this.childButtonType = childButtonType;
    }

    public String getChildTitle() {
        return childTitle;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
