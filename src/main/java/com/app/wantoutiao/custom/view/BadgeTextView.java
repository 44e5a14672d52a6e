/*
 * Draws a TextView with two optional extras: a short badge text over the view, and a mode that
 * centres a top compound drawable and the text as one block. The badge is painted in dispatchDraw
 * after the normal content. Its position is measured from the view centre using the offsets.
 * Setters redraw only when a value really changes, and some only while the badge is visible. Icon
 * mode takes its drawable and text height in onFinishInflate. onDraw and invalidateDrawable share
 * iconLeft and iconTop, so an icon redraw hits the translated spot.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;

public class BadgeTextView  extends TextView {

    /**
     * Geometry in pixels: badgeMinSize is the fixed badge height and its minimum width. offsetX
     * moves the badge right of centre and offsetY moves it up. badgePadding is added on each side
     * of the text.
     */
    private int badgeMinSize;
    private int badgeOffsetY;
    private int badgeOffsetX;
    private int badgePadding;

    /**
     * Drawn only while badgeVisible is true; the exact string "0" hides the badge even then.
     */
    private String badgeText = "10";
    private Paint badgePaint;
    private Rect textBounds;
    private boolean badgeVisible = false;
    private Drawable badgeBackground;


    public BadgeTextView(Context context) {
        super(context);
        initBadge();
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBadge();
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBadge();
    }

    private void initBadge() {
        badgeMinSize = (int) getContext().getResources().getDimension(R.dimen.common_space5);
        badgeOffsetY = (int) getContext().getResources().getDimension(R.dimen.common_space12);
        badgeOffsetX = (int) getContext().getResources().getDimension(R.dimen.common_space15);
        badgePadding = (int) ScreenUtils.dpToPx(getContext(), 5);
        textBounds = new Rect();
        badgePaint = new Paint();
        badgePaint.setTextSize(getContext().getResources().getDimension(R.dimen.common_font_size14));
        badgePaint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setAntiAlias(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!badgeVisible || "0".equals(badgeText)) {
            return;
        }
        // Width is the text width plus padding on both sides, raised to badgeMinSize if smaller;
        // height is always badgeMinSize. Example: text 14 px wide with padding 5 gives width 24.
        badgePaint.getTextBounds(badgeText, 0, badgeText.length(), textBounds);
        int width = textBounds.width() + (2 * badgePadding);
        if (width < badgeMinSize) {
            width = badgeMinSize;
        }
        // badgeRight holds the lower edge and badgeBottom the right edge, as passed to setBounds.
        // Example with a 200x100 view, offsetY 12, offsetX 15, min size 10 and width 24: lower
        // edge 50-12=38, top 28, left round(100+15-12)=103, right 127.
        int badgeRight = Math.round(getHeight() / 2f - badgeOffsetY);
        int badgeTop = badgeRight - badgeMinSize;
        int badgeLeft = Math.round(getWidth() / 2f + badgeOffsetX - width / 2f);
        int badgeBottom = width + badgeLeft;
        if (badgeBackground != null) {
            badgeBackground.setBounds(badgeLeft, badgeTop, badgeBottom, badgeRight);
            badgeBackground.draw(canvas);
        }
        // The text is centred horizontally through Align.CENTER (x 115 in the example). Its
        // baseline sits half the text height below the badge's middle: 5+5+28=38 for 10 px high
        // text.
        int y = (int) (((badgeRight - badgeTop) / 2f) + ((textBounds.height() / 2f) + badgeTop));
        canvas.drawText(badgeText, Math.round((badgeBottom - badgeLeft) / 2f) + badgeLeft, y, badgePaint);
    }

    public void setBadgeText(String badgeText) {
        // Null, empty or longer than five characters is silently ignored, keeping the old text.
        if (!TextUtils.isEmpty(badgeText) && badgeText.length() <= 5) {
            this.badgeText = badgeText;
            if (badgeVisible) {
                invalidate();
            }
        }
    }

    public void setBadgeColor(int badgeColor) {
        if (badgePaint.getColor() != badgeColor) {
            badgePaint.setColor(badgeColor);
            if (badgeVisible) {
                invalidate();
            }
        }
    }

    public void setBadgeVisible(boolean badgeVisible) {
        if (this.badgeVisible != badgeVisible) {
            this.badgeVisible = badgeVisible;
            invalidate();
        }
    }

    public void setBadgeTextSize(int textSize) {
        if (badgePaint.getTextSize() != textSize) {
            badgePaint.setTextSize(textSize);
            invalidate();
        }
    }

    public void setBadgeBackground(Drawable bkgnd) {
        if (badgeBackground != bkgnd) {
            this.badgeBackground = bkgnd;
            if (badgeVisible) {
                invalidate();
            }
        }
    }

    public void setBadgeMinSize(int minSize) {
        if (badgeMinSize != minSize) {
            badgeMinSize = minSize;
            invalidate();
        }
    }


    public void setBadgeOffset(int offsetY, int offsetX, int padding) {
        boolean relayout = false;
        if (badgeOffsetY != offsetY) {
            badgeOffsetY = offsetY;
            relayout = true;
        }
        if (badgeOffsetX != offsetX) {
            badgeOffsetX = offsetX;
            relayout = true;
        }
        if (badgePadding != padding) {
            badgePadding = padding;
            relayout = true;
        }
        if (relayout) {
            invalidate();
        }
    }

    /**
     * textWidth and textHeight are set only by measureText, and so stay 0 unless the view was
     * inflated. iconLeft and iconTop are written in onDraw.
     */
    int textWidth;
    int textHeight;
    Drawable compoundDrawable = null;
    int iconLeft = 0;
    int iconTop = 0;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        measureText();
    }

    /**
     * Text bounds are taken before the paint gets the TextView's colour and size.
     */
    private void measureText() {
        String text = super.getText().toString();
        Rect bounds = new Rect();
        getPaint().getTextBounds(text, 0, text.length(), bounds);

        getPaint().setColor(getTextColors().getDefaultColor());
        getPaint().setTextSize(getTextSize());

        textWidth = bounds.width();
        textHeight = bounds.height();

        // A drawable already given through setCompoundDrawable is kept; otherwise the top compound
        // drawable is used, which may be null.
        if (compoundDrawable == null) {
            // 0 - left, 1 - top. 2- right, 3 - bottom
            compoundDrawable = getCompoundDrawables()[1];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (compoundDrawable == null) {
            super.onDraw(canvas);
        } else {
            // Centres the icon horizontally and the icon, padding and text block vertically.
            // Example: 120x100 view, 40x40 icon, padding 10, text 20 high gives iconLeft 40 and
            // iconTop 50-(70>>1)=15, with the text starting at y 65.
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = compoundDrawable.getIntrinsicWidth();
            int drawableHeight = compoundDrawable.getIntrinsicHeight();
            // assign left value to draw
            iconLeft = (getWidth() >> 1) - (drawableWidth >> 1);
            iconTop = (getHeight() >> 1) - (textHeight + drawableHeight + drawablePadding >> 1);
            //Put Drawable
            canvas.save();
            canvas.translate(iconLeft, iconTop);
            compoundDrawable.draw(canvas);
            canvas.restore();
            //Put Text
            canvas.save();
            canvas.translate(getExtendedPaddingBottom(), iconTop + drawableHeight + drawablePadding);
            getLayout().draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // The compound drawable is drawn on a translated canvas, so its bounds are shifted by
        // iconLeft and iconTop, then widened by 2 px. Example: bounds 0,0,40,40 at 40,15
        // invalidate 38,13 to 82,57.
        int w, h, top = 0, left = 0;
        Rect bounds = drawable.getBounds();
        if (drawable == compoundDrawable) {
            top = iconTop;
            left = iconLeft;
        }
        w = left + bounds.right;
        h = top + bounds.bottom;
        invalidate(bounds.left + left - 2, bounds.top + top - 2, w + 2, h + 2);
    }

    public Drawable getCompoundDrawable() {
        return compoundDrawable;
    }

    /**
     * Only stores the drawable; no redraw is requested.
     */
    public void setCompoundDrawable(Drawable compoundDrawable) {
        this.compoundDrawable = compoundDrawable;
    }
}
