package com.app.wantoutiao.bean.comment;

/**
 * 用户主页的评论条目
 */
public class MyComment {
}
