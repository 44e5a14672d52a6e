// Stand-in for Alibaba Baichuan trade's AlibcPage.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage {
    public AlibcPage(String url) {
    }
}
