package com.app.wantoutiao.bean;

/**
 * 版本检查结果
 */
public class AppVersion {
    private String status; // "1"可选升级，"2"强制升级
    private String varsionNum; // 版本号
    private String updateLog; // 更新说明
    private String url; // 安装包地址
    private String size; // 安装包大小

    public String getStatus() {
        return status;
    }

    public String getVarsionNum() {
        return varsionNum;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }
}
