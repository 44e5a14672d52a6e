/*
 * Adds to IBaseUserInteractive a type getter and a blacklist state read as boolean, written as
 * string.
 */
package com.app.wantoutiao.bean.interactive;

import com.app.wantoutiao.bean.speak.IBaseUserInteractive;

public interface IDefriend extends IBaseUserInteractive {

    String getIDefriendType();

    boolean getIInBlacklist();

    void setInBlacklist(String inBlacklist);
}
