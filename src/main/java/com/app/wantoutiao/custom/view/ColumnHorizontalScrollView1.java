/*
 * Horizontally scrolling strip that shows or hides a left and a right arrow image according to the
 * scroll position. It derives an item width by dividing a width value named margin by a clamped
 * column count. init stores the activity, that width, the content, the arrows and two further
 * views, and must run before any scroll, since both arrow methods call activity.isFinishing().
 * Each scroll runs updateArrows and then the offset checks in onScrollChanged, which set the final
 * visibility when every view is present.
 */
package com.app.wantoutiao.custom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView1 extends HorizontalScrollView {
    private int itemWidth;
    private int margin = 0;
    /**
     * Minimum and maximum are both 6, so computeItemWidth divides by 6 unless these public fields
     * are changed before it runs.
     */
    public int minColumns = 6;
    public int maxColumns = 6;
    private View contentView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private View firstView;
    private View secondView;
    private Activity activity;

    public ColumnHorizontalScrollView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColumnHorizontalScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView1(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 计算两个箭头是否应该显示

        updateArrows();
        if (activity.isFinishing() || contentView == null || leftArrow == null || rightArrow == null || firstView == null || secondView == null) {
            return;
        }
        if (contentView.getWidth() <= margin) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }
        if (l == 0) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (contentView.getWidth() - l + firstView.getWidth() + secondView.getLeft() == margin) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    public void init(Activity activity, int margin, int columns, View contentView, ImageView leftArrow, ImageView rightArrow,
                     View firstView, View secondView) {
        this.activity = activity;
        this.margin = margin;
        this.contentView = contentView;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.firstView = firstView;
        this.secondView = secondView;

        computeItemWidth(this.margin, columns);
    }

    public void updateArrows() {
        if (activity.isFinishing() || contentView == null) {
            return;
        }
        // Zero specs measure without constraint, giving the content's natural width.
        measure(0, 0);
        if (margin >= getMeasuredWidth()) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }
        if (getLeft() == 0) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (getRight() == getMeasuredWidth() - margin) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    public void computeItemWidth(int margins, int columns) {
        int temp;
        if (columns > maxColumns) {
            temp = maxColumns;
        } else if (columns < minColumns) {
            temp = minColumns;
        } else {
            temp = columns;
        }

        // For example, 720 with any column count gives 720 / 6 = 120 under the default bounds; the
        // remainder is dropped.
        this.itemWidth = margins / temp;
    }

    public int getItemWidth() {
        // This also applies when the division rounded down to 0, such as a margin below 6.
        if (itemWidth == 0) {
            // 要保证进来的时候已经调用computeItemWidth
            itemWidth = 150;
        }

        return itemWidth;
    }
}
