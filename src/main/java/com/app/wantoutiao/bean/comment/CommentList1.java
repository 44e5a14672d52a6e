/*
 * Holds the hot and normal lists as NormalComment objects. It merges them under section headers
 * whose titles come from string resources read through the application instance, so AppApplication
 * must already exist.
 */
package com.app.wantoutiao.bean.comment;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;

import java.util.List;

/**
 * 评论列表
 */
public class CommentList1 {
    private List<NormalComment> hotCmtList; // 热门评论
    private List<NormalComment> normalCmtList; // 普通评论

    public List<NormalComment> getHotCmtList() {
        return hotCmtList;
    }

    public void setHotCmtList(List<NormalComment> hotCmtList) {
        this.hotCmtList = hotCmtList;
    }

    public List<NormalComment> getNormalCmtList() {
        return normalCmtList;
    }

    public void setNormalCmtList(List<NormalComment> normalCmtList) {
        this.normalCmtList = normalCmtList;
    }

    /**
     * Each non-empty list gets a title-only NormalComment at index 0. The normal rows are then
     * appended to hotCmtList, which is returned. Because the lists are changed in place, calling
     * this twice adds duplicate headers and appends the normal rows again. An empty but non-null
     * hot list still receives the normal rows.
     */
    public List<NormalComment> getAllCommentList() {
        if (hotCmtList != null && hotCmtList.size() > 0) {
            NormalComment comment = new NormalComment();
            comment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_hot));
            hotCmtList.add(0, comment);
        }
        if (normalCmtList != null && normalCmtList.size() > 0) {
            NormalComment comment = new NormalComment();
            comment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_new));
            normalCmtList.add(0, comment);
        }
        if (hotCmtList != null && normalCmtList != null) {
            hotCmtList.addAll(normalCmtList);
        }
        return hotCmtList;
    }
}
