package com.app.wantoutiao.bean.comment;

import com.app.wantoutiao.bean.infor.GetTaskBean;

/**
 * 评论的公共字段；发表评论的返回结果还带有任务奖励字段
 */
public class BaseComment extends GetTaskBean {
    private String id; // 评论Id
    private String uid; // 评论人Id
    private String nickName;
    private String content;
    private String type; // 评论类型
    private String articleId;
    private String topicId; // 话题评论时的话题Id

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTopicId() {
        return topicId;
    }
}
