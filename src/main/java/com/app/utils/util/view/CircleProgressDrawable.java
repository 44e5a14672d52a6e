package com.app.utils.util.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Loading progress as a ring in the middle of its bounds: a grey track and an arc for the level
 * (0 to 10000, as image loaders set it on progress drawables).
 */
public class CircleProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        if (level <= 0 || level >= 10000) {
            return;
        }
        float radius = Math.min(getBounds().width(), getBounds().height()) / 10f;
        float stroke = radius / 4;
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(getBounds().exactCenterX() - radius, getBounds().exactCenterY() - radius,
                getBounds().exactCenterX() + radius, getBounds().exactCenterY() + radius);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xCCFFFFFF);
        canvas.drawArc(oval, -90, 360f * level / 10000, false, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
