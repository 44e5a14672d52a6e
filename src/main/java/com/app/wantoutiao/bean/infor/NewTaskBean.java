/*
 * Holds a gold string, an earn URL, a list of SignBean entries and a list of TaskBean entries. The
 * getters return the stored lists themselves, or null if they were never set.
 */
package com.app.wantoutiao.bean.infor;

import java.util.List;

public class NewTaskBean {
    private String gold;
    private String earnUrl;
    private List<SignBean> signList;
    private List<TaskBean> taskList;

    public String getEarnUrl() {
        return earnUrl;
    }

    public void setEarnUrl(String earnUrl) {
        this.earnUrl = earnUrl;
    }

    public List<SignBean> getSignList() {
        return signList;
    }

    public void setSignList(List<SignBean> signList) {
        this.signList = signList;
    }

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskBean> taskList) {
        this.taskList = taskList;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
