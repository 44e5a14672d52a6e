// Stand-in for Alibaba Baichuan trade's AlibcTradeCallback; the app's implementers use both the v2 and the v3
// success signature, so both are default methods.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.AlibcTradeResult;
import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {
    default void onTradeSuccess(AlibcTradeResult result) {
    }

    default void onTradeSuccess(TradeResult result) {
    }

    void onFailure(int code, String msg);
}
