/*
 * A ListView that measures itself tall enough for all its rows instead of a bounded height, so it
 * can sit inside a scrolling parent. If that measuring throws, it falls back to the height spec it
 * was given.
 */
package com.app.wantoutiao.custom.view.listivew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandListview extends ListView {


    public ExpandListview(Context context) {
        super(context);
    }

    public ExpandListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because the top
            // two bits carry the mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } catch (Exception e) {
            e.printStackTrace();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
