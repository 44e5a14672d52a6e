/*
 * Gson type token capturing DataBean<UserTask> for task-center responses.
 */
package com.app.wantoutiao.manager;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserTask;
import com.google.gson.reflect.TypeToken;

class TaskTypeToken extends TypeToken<DataBean<UserTask>> {
    TaskTypeToken() {

    }
}
