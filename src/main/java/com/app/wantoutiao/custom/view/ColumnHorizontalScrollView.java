/*
 * Horizontally scrolling column strip that shows or hides a left and a right arrow image according
 * to the scroll position. It also derives a per-column item width from a visible width and a
 * clamped column count. setup stores the activity, the width and the views, and must run before
 * any scroll, because both arrow methods call activity.isFinishing(). Each scroll first runs
 * updateArrowVisibility and then its own offset checks, so when every view is set, the offset
 * checks decide the final visibility.
 */
package com.app.wantoutiao.custom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private int itemWidth;
    private int visibleWidth = 0;
    /**
     * Public bounds for the column count; setItemWidth reads them when it is called, so changing
     * them afterwards does not recompute itemWidth.
     */
    public int minColumns = 3;
    public int maxColumns = 6;
    private View contentView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private View rightArrowContainer;
    private Activity activity;

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 计算两个箭头是否应该显示

        updateArrowVisibility();
        if (activity.isFinishing() || contentView == null || leftArrow == null || rightArrow == null || rightArrowContainer == null) {
            return;
        }
        if (contentView.getWidth() <= visibleWidth) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }
        if (l == 0) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (contentView.getWidth() - l + rightArrowContainer.getLeft() == visibleWidth) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    public void setup(Activity activity, int visibleWidth, int columns, View contentView, ImageView leftArrow, ImageView rightArrow, View rightArrowContainer) {
        this.activity = activity;
        this.visibleWidth = visibleWidth;
        this.contentView = contentView;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.rightArrowContainer = rightArrowContainer;

        setItemWidth(this.visibleWidth, columns);
    }

    public void updateArrowVisibility() {
        if (activity.isFinishing() || contentView == null) {
            return;
        }
        // Zero specs are UNSPECIFIED, so the measured width is the natural width of this view's
        // content.
        measure(0, 0);
        if (visibleWidth >= getMeasuredWidth()) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }
        // These checks use this view's left and right edges within its parent, not the scroll
        // offset.
        if (getLeft() == 0) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (getRight() == getMeasuredWidth() - visibleWidth) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    public void setItemWidth(int visibleWidth, int columns) {
        if (columns > maxColumns) {
            columns = maxColumns;
        } else if (columns < minColumns) {
            columns = minColumns;
        }

        // For example, 720 px with 8 columns clamps to 6 and gives 120; with 2 columns it clamps
        // to 3 and gives 240. Integer division drops any remainder.
        this.itemWidth = visibleWidth / columns;
    }

    public int getItemWidth() {
        // This also covers a division that rounded down to 0, such as 2 px over 3 columns.
        if (itemWidth == 0) {
            // 要保证进来的时候已经调用setItemWidth
            itemWidth = 150;
        }

        return itemWidth;
    }
}
