/*
 * Gson type token for DataBean<UploadFileResult>. AvatarUploadCallback uses it so the reply's data
 * parses as UploadFileResult. The outer reference is stored but not read.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UploadFileResult;
import com.google.gson.reflect.TypeToken;

class UploadResultTypeToken extends TypeToken<DataBean<UploadFileResult>> {
    final AvatarUploadCallback outer;

    UploadResultTypeToken(AvatarUploadCallback avatarUploadCallback) {
        this.outer = avatarUploadCallback;
    }
}
