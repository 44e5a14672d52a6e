/*
 * Receives the result of writing one decoded Base64 background image for a ShareBackTask. When the
 * image carries QR content, the saved file goes to asynchronous QR generation, and
 * ShareCodeCallback completes that image's slot. Otherwise this class fills the task's slot
 * itself, and once the batch has reported, it shares the collected files.
 */
package com.app.wantoutiao.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.manager.PreferenceHelper;

import java.io.File;

/**
 * 保存Base64图片的回调
 * <p>
 * 有二维码内容时，生成二维码并合成到保存的背景图上
 * 否则直接记录保存的图片，全部图片处理完后分享
 */
class ShareBackCallback implements ShareManager2.SaveCallback {
    final ShareBackTask task;

    ShareBackCallback(ShareBackTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String path) {
        File file = new File(path);
        if (!TextUtils.isEmpty(task.shareImg.getShare())) {
            Bitmap icon = task.builder.getShareIcon();
            QrCodeUtils.createQrCodeAsync(AppApplication.getInstance(),task.shareImg.getShare(), task.shareImg.getSize(), icon,
                    PreferenceHelper.getInstance().getPreferences(), new ShareCodeCallback(this, file));

        } else {
            task.files[task.index] = file;
            task.results.add(file);
            // Completion is counted, not checked per slot: with 3 images, the third report from
            // any index triggers the share.
            if (task.results.size() >= task.images.size()) {
                task.results.clear();
                task.builder.shareFileArray(task.activity, task.shareBean, task.files, task.results, task.title);
            }
        }
    }

    @Override
    public void onFailure() {

    }
}
