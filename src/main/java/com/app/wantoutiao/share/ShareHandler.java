package com.app.wantoutiao.share;

import android.os.Handler;
import android.os.Message;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.manager.ActivityStackManager;

final class ShareHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        // The codes match ShareManager's MSG_ constants: 1 is the install toast with the client
        // name in obj, 2 failure, 3 show loading, 4 dismiss.
        switch (msg.what) {
            case 2:
                ToastUtil.showCenterText("分享失败,请重试");
                break;
            case 3:
                DialogManager.getInstance().showLoading(ActivityStackManager.getInstance().getTopActivity(), "分享跳转中,请稍候");
                break;
            case 4:
                DialogManager.getInstance().dismissLoading();
                break;
            case 1:
                ToastUtil.showCenterText("请先安装" + (String) msg.obj + "客户端");
                break;
            default:
                break;
        }
    }

}
