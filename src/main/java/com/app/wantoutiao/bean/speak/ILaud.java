package com.app.wantoutiao.bean.speak;

/**
 * 可点赞的对象（文章、视频、评论）
 */
public interface ILaud extends IBaseUserInteractive {

    String getNewsId();

    String getICommentId();

    String getIParentCmtId();

    String getIType();

    String getILaudType();

    String getILaudOperateType();

    String getILaudNum();

    void setILaudNum(String laudNum);
}
