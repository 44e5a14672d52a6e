package com.app.utils.scrollablelayout;

import android.view.View;

/**
 * 可滚动头部布局的辅助类
 */
public class ScrollableLayoutHelper {

    /**
     * Implemented by the pages of a scrollable layout: hands over the view that scrolls inside the
     * page.
     */
    public interface ScrollCallback {

        View getListView();
    }
}
