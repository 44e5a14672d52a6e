/*
 * Runs UI feedback for UserInforActivity from message codes. 103, sent by AvatarUploadCallback,
 * shows the success toast and reloads avatarView from userInfor's head picture. 111, sent by the
 * compression runnables, shows the upload-failed toast. 122 shows the network-error string. Other
 * codes are ignored.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.os.Handler;
import android.os.Message;

import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;

class UserInfoHandler extends Handler {
    final UserInforActivity activity;

    UserInfoHandler(UserInforActivity userInforActivity) {
        this.activity = userInforActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 103:
                // Without userInfor or avatarView, 103 shows nothing, not even the toast.
                if (this.activity.userInfor != null && this.activity.avatarView != null) {
                    ToastUtil.showCenterText("修改成功");
                    ImageLoader.getInstance().loadThumbnail(this.activity.avatarView, this.activity.userInfor.getHeadPic());
                }
                break;
            case 111:
                ToastUtil.showCenterText("上传失败，请重新上传...");
                break;
            case 122:
                ToastUtil.showCenterText(this.activity.getResources().getString(R.string.neterror));
                break;
            default:
                break;
        }
    }
}
