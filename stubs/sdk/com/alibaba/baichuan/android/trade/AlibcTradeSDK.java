// Stand-in for Alibaba Baichuan trade's AlibcTradeSDK: the trade service is unavailable, so init answers failure.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(-1, "trade service unavailable"));
    }

    public static void destory() {
    }
}
