/*
 * Gson type token that makes the system-message response parse into DataBean<List<SystemMsgBean>>,
 * the type SystemMsgLoadCallback casts to.
 */
package com.app.wantoutiao.view.main.msgcenter.fragment;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.message.SystemMsgBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SystemMsgListType extends TypeToken<DataBean<List<SystemMsgBean>>> {
    final SystemMsgFragment fragment;
    SystemMsgListType(SystemMsgFragment fragment){
        this.fragment = fragment;
    }
}
