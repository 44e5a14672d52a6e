/*
 * Handles ShareCaptureTask's results on the thread that created it, which is the activity's main
 * thread. Either result dismisses the loading dialog opened by captureAndShare. Code 0 then opens
 * the share-money dialog with the activity as its click listener, code 1 shows a failure toast,
 * and other codes are ignored.
 */
package com.app.wantoutiao.view.main.mine.activity;

import android.os.Handler;
import android.os.Message;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.ShareHelper;

class ShareHandler extends Handler {
    final SunIncomeActivity activity;
    ShareHandler(SunIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0:
                DialogManager.getInstance().dismissLoading();
                ShareHelper.getInstance().showShareMoneyDialog(activity,activity);
                break;
            case 1:
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showCenterText("获取图片失败,请稍后重试");
                break;
            default:break;

        }
    }
}
