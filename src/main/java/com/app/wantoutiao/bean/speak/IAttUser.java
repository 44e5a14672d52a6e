package com.app.wantoutiao.bean.speak;

/**
 * 可关注的用户
 */
public interface IAttUser extends IBaseUserInteractive {

    // 关注状态
    String getIAttType();

    void setIAttType(String attType);
}
