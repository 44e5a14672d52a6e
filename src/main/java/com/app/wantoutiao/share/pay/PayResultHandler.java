/*
 * Runs on payHandler's Looper and turns each Alipay result message from AlipayPayRunnable into a
 * toast. Whether it shows success or failure depends only on the PayResult status.
 */
package com.app.wantoutiao.share.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.bean.paybean.PayResult;

import java.util.Map;

class PayResultHandler extends Handler {
    final PayManager payManager;
    PayResultHandler(PayManager payManager) {
        super();
        this.payManager = payManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj holds the Map returned by payV2; other message codes go to default and
                // are ignored.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showCenterText("支付成功");
                } else {
                    ToastUtil.showCenterText("支付失败");
                }
                break;
            }
            default:
                break;
        }
    }
}
