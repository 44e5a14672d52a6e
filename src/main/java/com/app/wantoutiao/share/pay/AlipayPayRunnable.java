/*
 * Runs one Alipay payment on a worker thread and hands the result map to PayManager's payHandler,
 * which processes it on the thread that owns that handler.
 */
package com.app.wantoutiao.share.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayPayRunnable implements Runnable {
    final PayManager payManager;
    final Activity activity;
    final String payInfo;
    AlipayPayRunnable(PayManager payManager, Activity activity, String payInfo)
    {
       this.payManager = payManager;
       this.activity = activity;
       this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(payInfo, true);
        Message msg = new Message();
        // what = 1 is the code PayResultHandler matches before it parses the map into a PayResult.
        msg.what = 1;
        msg.obj = result;
        payManager.payHandler.sendMessage(msg);

    }


}
