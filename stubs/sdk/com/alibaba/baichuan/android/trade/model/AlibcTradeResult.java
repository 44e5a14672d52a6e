// Stand-in for Alibaba Baichuan trade's AlibcTradeResult (v3).
package com.alibaba.baichuan.android.trade.model;

public class AlibcTradeResult extends TradeResult {
}
