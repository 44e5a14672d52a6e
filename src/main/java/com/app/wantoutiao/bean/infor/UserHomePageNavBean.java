package com.app.wantoutiao.bean.infor;

/**
 * 用户主页封面下的菜单条目
 */
public class UserHomePageNavBean {
}
