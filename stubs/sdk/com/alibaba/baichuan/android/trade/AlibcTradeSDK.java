// Stand-in for Alibaba Baichuan trade's AlibcTradeSDK: init needs no payment and no server, so it answers success;
// buying still fails (AlibcTrade.show answers failure).
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess());
    }

    public static void destory() {
    }
}
