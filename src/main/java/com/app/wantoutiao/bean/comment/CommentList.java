/*
 * Holds the hot and normal comment lists from one response. It merges them into one list of
 * NewsComment rows, with a NewsComment carrying only a type name used as a section header.
 */
package com.app.wantoutiao.bean.comment;

import java.util.List;

/**
 * 评论列表
 */
public class CommentList {
    private List<NewsComment> hotCmtList; // 热门评论
    private List<NewsComment> normalCmtList; // 普通评论

    public List<NewsComment> getHotCmtList() {
        return hotCmtList;
    }

    public void setHotCmtList(List<NewsComment> hotCmtList) {
        this.hotCmtList = hotCmtList;
    }

    public List<NewsComment> getNormalCmtList() {
        return normalCmtList;
    }

    public void setNormalCmtList(List<NewsComment> normalCmtList) {
        this.normalCmtList = normalCmtList;
    }

    /**
     * Mutates both lists in place and returns hotCmtList itself. For example, 2 hot and 3 normal
     * comments give 7 rows: a header, 2 hot, a header, 3 normal. Each further call inserts more
     * headers. A null hot list yields null.
     */
    public List<NewsComment> getAllCommentList() {
        if (hotCmtList != null && hotCmtList.size() > 0) {
            NewsComment comment = new NewsComment();
            comment.setCommentTypeName("精彩评论");
            hotCmtList.add(0, comment);
        }
        if (normalCmtList != null && normalCmtList.size() > 0) {
            NewsComment comment = new NewsComment();
            comment.setCommentTypeName("最新评论");
            normalCmtList.add(0, comment);
        }
        if (hotCmtList != null && normalCmtList != null) {
            hotCmtList.addAll(normalCmtList);
        }
        return hotCmtList;
    }
}
