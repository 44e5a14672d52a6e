package com.app.wantoutiao.bean.infor;

/**
 * 用户主页的关注条目
 */
public class UserHomePageAttBean {
}
