package com.app.wantoutiao.bean.message;

import com.app.wantoutiao.bean.infor.ReplaceBean;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMsgBean {
    private String typeName; // 消息类型名
    private String time;
    private String attrIcon;
    private String subTitle;
    private String content; // 其中的"<::>"依次换成replaceList的文字
    private List<ReplaceBean> replaceList;
    private String jumpWords; // 跳转按钮文字
    private String jumpType; // "0"只展示文本，"1"打开jumpUrl，"2"打开文章
    private String jumpUrl;
    private String articleType;
    private String articleId;

    public String getTypeName() {
        return typeName;
    }

    public String getTime() {
        return time;
    }

    public String getAttrIcon() {
        return attrIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public List<ReplaceBean> getReplaceList() {
        return replaceList;
    }

    public String getJumpWords() {
        return jumpWords;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getArticleId() {
        return articleId;
    }
}
