// Stand-in for Alibaba Baichuan trade's AlibcTrade: the trade service is unavailable, so show answers failure on the main looper.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.Map;

public class AlibcTrade {
    public static int show(Activity activity, AlibcPage page, AlibcShowParams params, Object taokeParams,
                           Map<String, String> exParams, final AlibcTradeCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(-1, "trade service unavailable"));
        return -1;
    }
}
