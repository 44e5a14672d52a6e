package com.app.utils.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose left drawable sits right beside its centred text instead of at the left edge, so
 * drawable and text are centred together. Meant for gravity CENTER and one line of text.
 */
public class DrawableHalfCenterTextView extends TextView {

    public DrawableHalfCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableHalfCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            int textArea = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int shift = Math.max(0, (int) (textArea - getPaint().measureText(getText().toString())) / 2);
            left.setBounds(shift, 0, shift + left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        super.onDraw(canvas);
    }
}
