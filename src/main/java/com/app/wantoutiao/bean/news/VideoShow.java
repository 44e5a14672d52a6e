/*
 * Holds one episode entry in a video series, as a number and a title.
 */
package com.app.wantoutiao.bean.news;

public class VideoShow {

    private String setNum;
    private String setTitle;

    public String getSetNum() {
        return setNum;
    }

    public void setSetNum(String setNum) {
        this.setNum = setNum;
    }

    public String getSetTitle() {
        return setTitle;
    }

    public void setSetTitle(String setTitle) {
        this.setTitle = setTitle;
    }
}
