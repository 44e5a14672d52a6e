/*
 * Receives the outcome of a trade page opened from the article's JavaScript bridge. Success is
 * ignored. Any failure, whatever its code and message, is reported to the outer activity by
 * posting message 5 to its messageHandler.
 */
package com.app.wantoutiao.view.newsdetail;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;

class NewsDetailActivity$JavascriptInterface$1 implements AlibcTradeCallback {
    final NewsDetailActivity.JavascriptInterface this$1;

    NewsDetailActivity$JavascriptInterface$1(NewsDetailActivity.JavascriptInterface this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onTradeSuccess(TradeResult tradeResult) {
    }

    @Override
    public void onFailure(int code, String msg) {
        this.this$1.this$0.messageHandler.sendEmptyMessage(5);
    }
}
