/*
 * Holds a notice string together with a list of PariseBean entries. Both fields are reached
 * through plain accessors that perform no checks.
 */
package com.app.wantoutiao.bean.comment;

import java.util.List;

public class PariseList {
    private String notice;
    private List<PariseBean> praiseList;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public List<PariseBean> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PariseBean> praiseList) {
        this.praiseList = praiseList;
    }
}
