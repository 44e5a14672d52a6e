// Stand-in for Alibaba Baichuan trade's OpenType.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
