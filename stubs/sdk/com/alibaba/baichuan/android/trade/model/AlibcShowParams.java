// Stand-in for Alibaba Baichuan trade's AlibcShowParams.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean backupH5) {
    }
}
