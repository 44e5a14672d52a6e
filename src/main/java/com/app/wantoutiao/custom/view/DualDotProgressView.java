/*
 * Draws a horizontal progress track between two large dots, with a small thumb on the track and
 * optional labels centered under each dot. Every horizontal position comes from a unit of one
 * twenty-fourth of the screen width, read into static fields at construction, not from this view's
 * own width. Only the vertical center uses the view's height. onDraw recomputes the geometry from
 * the current progress on every pass, while setProgress and setLabels only store values and
 * invalidate so the next draw picks them up.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.utils.util.AppContext;
import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;

/**
 * 滑动指示器
 */
public class DualDotProgressView extends RelativeLayout {
    private Paint remainingPaint;
    private Paint progressPaint;
    private Paint thumbPaint;
    private Paint rightDotPaint;
    /**
     * Fraction of the track covered. It defaults to 1, so the thumb starts at the right end;
     * values outside 0 to 1 are not clamped and put the thumb past the track ends.
     */
    private float progress = 1F;
    private float leftX;
    private float top;
    private float right;
    private float bottom;
    private float unit;
    /**
     * Static, so every instance uses the size read by the most recently constructed one.
     */
    private static int screenWidth;
    private static int screenHeight;
    private float centerY;
    private float thumbX;
    private Context context;
    private boolean drawEnabled = true;
    private Paint textPaint;
    private String leftText = "";
    private String rightText = "";
    private float spacing;
    private Paint outlinePaint;
    private float textBaselineY;
    private float leftCircleX;
    private float trackStartX;
    private float rightCircleX;
    private float rightEdgeX;

    public DualDotProgressView(Context context) {
        this(context, null);
    }

    public DualDotProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DualDotProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.context = context;
        // A ViewGroup skips onDraw unless this flag is cleared, and the indicator is drawn only in
        // onDraw.
        setWillNotDraw(false);
        initScreenSize();
        // progressWidth sets the stroke of both track segments; strokeWidth sets the stroke of the
        // dot and thumb outlines.
        int progressWidth = ScreenUtils.dpToPx(AppApplication.getInstance(), 5.0F);
        int strokeWidth = ScreenUtils.dpToPx(AppApplication.getInstance(), 1.0F);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(0xFFFFFFFF);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        remainingPaint = new Paint();
        remainingPaint.setStrokeWidth(progressWidth);
        remainingPaint.setAntiAlias(true);
        remainingPaint.setDither(true);
        remainingPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        remainingPaint.setColor(this.context.getResources().getColor(R.color.trans_white_0));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setDither(true);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        rightDotPaint = new Paint();
        rightDotPaint.setAntiAlias(true);
        rightDotPaint.setDither(true);
        rightDotPaint.setStyle(Paint.Style.FILL);
        rightDotPaint.setColor(this.context.getResources().getColor(R.color.trans_white_8));

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setDither(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth((float) strokeWidth);
        outlinePaint.setColor(this.context.getResources().getColor(R.color.common_bg_color_1));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(this.context.getResources().getColor(R.color.common_font_color_11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // With STROKE style the label glyphs are drawn as outlines rather than filled.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(this.context.getResources().getDimension(R.dimen.common_font_size13));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateLayout();
        if (drawEnabled) {
            drawIndicator(canvas);
        }
    }

    private void updateLayout() {
        leftX = getLeft();
        top = getTop();
        right = getRight();
        bottom = getBottom();
        // screenWidth / 24 is integer division before the float assignment, so a 1080 px screen
        // gives unit 45, and so does 1082 px. With unit 45 the left dot is centered at 135 with
        // radius 45, the track runs from 180 to 900, the right dot is centered at 945, and labels
        // sit at centerY + 93.
        unit = screenWidth / 24;
        float distanceBetweenCircles = (float) (screenWidth / 12);
        // Canvas coordinates start at the view's top-left, so the center is half the height
        // (bottom - top) and not an absolute position.
        centerY = (bottom - top) / 2;
        textBaselineY = centerY + unit * 2 + 3 + 0;
        leftCircleX = (float) (unit * 2);
        trackStartX = (float) (unit * 4);
        rightCircleX = (float) (unit * 20);
        rightEdgeX = (float) (unit * 22);
        // Linear interpolation over the track. With unit 45 and progress 0.5, thumbX = 180 + 720 *
        // 0.5 = 540; progress 0 puts the thumb at 180 and progress 1 at 900.
        thumbX = trackStartX + ((rightCircleX - trackStartX) * progress);
    }

    private void drawIndicator(Canvas canvas) {
        // Fills are drawn first and outlines last, so the outline rings, one pixel larger than the
        // dots, sit on top. The two track segments meet at thumbX: the covered part uses
        // progressPaint and the rest uses remainingPaint.
        canvas.drawCircle(leftCircleX + unit, centerY, unit, thumbPaint);
        canvas.drawLine(trackStartX, centerY, thumbX, centerY, progressPaint);
        canvas.drawLine(thumbX, centerY, rightCircleX, centerY, remainingPaint);
        canvas.drawCircle(thumbX, centerY, unit / 4, thumbPaint);
        canvas.drawCircle(rightCircleX + unit, centerY, unit, rightDotPaint);
        canvas.drawCircle(leftCircleX + unit, centerY, unit + 1, outlinePaint);
        canvas.drawCircle(rightCircleX + unit, centerY, unit + 1, outlinePaint);
        canvas.drawCircle(thumbX, centerY, unit / 4, outlinePaint);
        // TextUtils.isEmpty also covers null, so passing null to setLabels hides that label. The
        // CENTER alignment of textPaint centers each label under its dot's center.
        if (!TextUtils.isEmpty(leftText)) {
            canvas.drawText(leftText, leftCircleX + unit, textBaselineY, textPaint);
        }
        if (!TextUtils.isEmpty(rightText)) {
            canvas.drawText(rightText, rightCircleX + unit, textBaselineY, textPaint);
        }
    }

    private static void initScreenSize() {
        // Uses the application-wide context from AppContext rather than the view's, and reads the
        // default display's size.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) AppContext.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * 设置当前进度
     */
    public void setProgress(float progress) {
        // Only stores the value and invalidates; the thumb moves when onDraw next recomputes
        // thumbX.
        this.progress = progress;
        invalidate();
    }

    public void setLabels(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;
        invalidate();
    }
}
