// Stand-in for Alibaba Baichuan trade's TradeResult (v2).
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
