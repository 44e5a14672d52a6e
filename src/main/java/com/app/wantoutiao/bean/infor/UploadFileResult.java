package com.app.wantoutiao.bean.infor;

/**
 * 上传文件的结果
 */
public class UploadFileResult {
    private String url; // 文件地址

    public String getUrl() {
        return url;
    }
}
