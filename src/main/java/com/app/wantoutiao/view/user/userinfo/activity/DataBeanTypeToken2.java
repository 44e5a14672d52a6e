package com.app.wantoutiao.view.user.userinfo.activity;

import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

/**
 * Gives Gson the DataBean type, with no type argument, for deserialization.
 */
class DataBeanTypeToken2 extends TypeToken<DataBean> {
    final EditorUserInfoActivity activity;

    DataBeanTypeToken2(EditorUserInfoActivity editorUserInfoActivity) {
        this.activity = editorUserInfoActivity;
    }
}
