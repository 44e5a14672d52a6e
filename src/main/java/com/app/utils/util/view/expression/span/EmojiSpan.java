/*
 * An image span that draws its emoji as a fixed 23 dp square, centered on the line. getSize forces
 * the drawable to that size and rewrites the line's font metrics around the icon so the line is
 * tall enough. draw centers the icon between the line's top and bottom, then lifts it slightly.
 */
package com.app.utils.util.view.expression.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.app.utils.util.ScreenUtils;

public class EmojiSpan extends ImageSpan {
    /**
     * These hold dp values at first; each constructor converts them to pixels once, so from then
     * on they are pixel sizes.
     */
    private int width = 23;
    private int height = 23;


    public EmojiSpan(Context context, int resourceId) {
        super(context, resourceId);
        width = ScreenUtils.dpToPx(context, width);
        height = ScreenUtils.dpToPx(context, height);
    }

    public EmojiSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
        width = ScreenUtils.dpToPx(context, width);
        height = ScreenUtils.dpToPx(context, height);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        d.setBounds(0, 0, width, height);
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a 69 px drawable and a 40 px font give top = 34 - 10 = 24 and bottom = 34 +
            // 10 = 44. Ascent and top become -44 and descent and bottom become 24, so the line
            // spans 68 px around the baseline.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The span's width is the drawable's right bound, which is the converted pixel width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        d.setBounds(0, 0, width, height);
        canvas.save();
        // Example: with top 0, bottom 100 and a 69 px drawable, transY = (100 - 69) / 2 + 0 = 15.
        // The next line then moves the icon 3 px higher.
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY - 3);
        d.draw(canvas);
        canvas.restore();
    }
}
