package com.app.wantoutiao.custom.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.wantoutiao.adapter.ChannelDragAdapter;

/**
 * 我的频道:长按选中一项,拖到别的频道上与其交换位置;前两个频道不可移动
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {

    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    /**
     * Measured to its full content height, as it sits in a ScrollView.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 2) {
            return false;
        }
        dragPosition = position;
        // The ScrollView must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_MOVE) {
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target > 1 && target != dragPosition) {
                    ((ChannelDragAdapter) getAdapter()).moveChannel(dragPosition, target);
                    dragPosition = target;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragPosition = INVALID_POSITION;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Dropped: the place held blank under the finger shows its channel again.
                ((ChannelDragAdapter) getAdapter()).notifyDataSetChanged();
            }
        }
        return super.onTouchEvent(ev);
    }
}
