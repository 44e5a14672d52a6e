/*
 * GridView that reports the height of all its rows instead of only the height its parent offers.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 文件描述：按全部内容测量高度的GridView
 */

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The shift by 2 is needed because a MeasureSpec holds its size in the low 30 bits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度使用极大的AT_MOST上限，让GridView展开全部内容
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
