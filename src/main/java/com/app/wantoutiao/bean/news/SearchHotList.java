/*
 * Holds the list of hot search words, read and written through one getter and one setter.
 */
package com.app.wantoutiao.bean.news;

import java.util.List;

public class SearchHotList {

    private List<String> hotWordsList;

    public List<String> getHotWordsList() {
        return hotWordsList;
    }

    public void setHotWordsList(List<String> hotWordsList) {
        this.hotWordsList = hotWordsList;
    }

}
