/*
 * Turns the server reply for an avatar upload of `file` into local state. On a parsable reply with
 * data, the returned URL becomes the user's head picture, the record is saved through
 * UserInforManager, and message 103 goes to the activity's handler. When nothing throws, the
 * upload file and the files at the activity's imagePath and outputPath are then deleted.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.text.TextUtils;

import com.app.utils.util.GsonHelper;
import com.app.utils.util.file.FileUtils;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UploadFileResult;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.ImageDownloader;

import okhttp3.Response;

import java.io.File;

class AvatarUploadCallback extends ImageDownloader.UploadListener {
    final UserInforActivity activity;
    final File file;

    AvatarUploadCallback(UserInforActivity userInforActivity, File file2) {
        this.activity = userInforActivity;
        this.file = file2;
    }

    @Override
    public void onStart2() {
        super.onStart2();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Loading is dismissed both here and in onResponse, so the dialog closes whichever of the
        // two the upload helper calls.
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void onResponse(Response response) {
        super.onResponse(response);
        DialogManager.getInstance().dismissLoading();
        if (response != null) {
            try {
                // body().string() reads the whole body. An IO or parse exception jumps to the
                // catch and skips every deletion below.
                String json = response.body().string();
                DataBean<UploadFileResult> dataBean = (DataBean) GsonHelper.getInstance().getGson().fromJson(json, new UploadResultTypeToken(this).getType());
                if (!(dataBean == null || dataBean.getData() == null)) {
                    UploadFileResult data = (UploadFileResult) dataBean.getData();
                    if (this.activity.userInfor != null) {
                        this.activity.userInfor.setHeadPic(data.getUrl());
                        UserInforManager.getInstance().saveUserInfor(this.activity.userInfor);
                    }
                    // 103 is sent even when userInfor is null. UserInfoHandler then checks
                    // userInfor itself and shows nothing.
                    this.activity.handler.sendEmptyMessage(103);
                }
                // These deletions run even when the reply had no data, so after any non-throwing
                // reply the source images are gone.
                FileUtils.deleteMediaFile(AppApplication.getInstance(), this.file);
                if (!TextUtils.isEmpty(this.activity.imagePath)) {
                    FileUtils.deleteMediaFile(AppApplication.getInstance(), new File(this.activity.imagePath));
                }
                if (!TextUtils.isEmpty(this.activity.outputPath)) {
                    FileUtils.deleteMediaFile(AppApplication.getInstance(), new File(this.activity.outputPath));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
