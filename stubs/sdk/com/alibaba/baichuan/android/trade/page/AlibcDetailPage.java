// Stand-in for Alibaba Baichuan trade's AlibcDetailPage: a product's detail page, opened by its item id.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcPage {
    public AlibcDetailPage(String itemId) {
        super(itemId);
    }
}
