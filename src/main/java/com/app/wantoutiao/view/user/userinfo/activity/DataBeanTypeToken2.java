/*
 * Gson type token for a raw DataBean. The stored activity reference is never read in this class.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.app.Activity;
import com.app.wantoutiao.base.bean.DataBean;
import com.google.gson.reflect.TypeToken;

class DataBeanTypeToken2 extends TypeToken<DataBean> {
    final Activity activity;

    DataBeanTypeToken2(Activity editorUserInfoActivity) {
        this.activity = editorUserInfoActivity;
    }
}
