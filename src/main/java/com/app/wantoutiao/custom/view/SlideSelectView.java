/*
 * Draws a horizontal track with evenly spaced ticks, a round thumb and the selected tick's label
 * above it, and lets the user drag the thumb to pick a tick. onSizeChanged computes the tick
 * positions that onDraw and onTouchEvent both read. During a drag the thumb follows the finger and
 * the index follows the nearest tick. On release a short animation starts and the listener gets
 * the index. setLabels must supply exactly dotCount strings before the first draw.
 */
package com.app.wantoutiao.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 文件描述：拖动条控件
 */

public class SlideSelectView extends View {

    private Context context;
    //view 高度
    private float viewHeight;
    //view 宽度
    private float viewWidth;
    //画线和圆的画笔
    private Paint paint;

    //滚动条滑块半径
    private static float thumbRadius = 22.0f;
    //滚动条手柄半径
    private static float ringRadius = 23.0f;
    //手柄线条宽度
    private static float strokeWidth = 2.0f;
    //绘制宽度范围
    private static float paddingX = 33.0f;
    //文字字体大小
    private float textSize;

    private TextPaint textPaint;
    //文字索引
    private int selectedIndex;
    //是否拖动
    private boolean dragging;

    /**
     * thumbX is the thumb's drawn x in pixels. lastThumbX keeps the release x whenever the release
     * animation starts.
     */
    float thumbX;
    float lastThumbX;

    private float downX;
    //每个字体绑定的点是中线上的点
    private float[] dotPositions;

    private int dotCount;

    private String[] labels;
    private float dotSpacing;
    //与手柄之间的间距
    private static float textGap = 15.0f;

    private float textWidth;
    private FontSizeChangeListener listener;
    /**
     * 属性动画，当拖动释放时一个缓动效果。
     */
    private ValueAnimator animator;

    public SlideSelectView(Context context) {
        this(context, null);
        textGap = ScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 8f);
        thumbRadius = ScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 9.5f);
        ringRadius = ScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 10f);
        paddingX = ScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 16f);
    }


    public SlideSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The static sizes are shared by every instance and are overwritten in pixels on each
        // construction. The conversion uses the top activity from ActivityStackManager, not the
        // context passed in.
        textGap = ScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 8f);
        thumbRadius = ScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 9.5f);
        ringRadius = ScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 10f);
        paddingX = ScreenUtils.dpToPx(ActivityStackManager.getInstance().getTopActivity(), 16f);
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.an);

        //从自定义属性中，获取刻度数量
        dotCount = typedArray.getInt(0, 5);
        textSize = typedArray.getInt(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));

        //手动回收
        typedArray.recycle();
        //画线和圆的Paint画笔
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(textSize);
        // The slider starts on the middle tick: dotCount 5 gives index 2, and dotCount 4 also
        // gives index 2.
        selectedIndex = dotCount / 2;


    }


    public void setLabels(String[] labels) {
        this.labels = labels;
        // Only the first label is measured, and onDraw uses that width to centre whichever label
        // is selected.
        textWidth = textPaint.measureText(this.labels[0]);
        // The count must equal dotCount because onDraw indexes labels with selectedIndex.
        if (dotCount != this.labels.length) {
            throw new IllegalArgumentException("the count of small circle must be equal to the text array length !");
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Only updates the index. The label changes on the next draw, but the thumb moves to the
        // tick only on the next size change, and nothing is invalidated here.
        selectedIndex = index;
    }

    public void setOnSelectListener(FontSizeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //画中线
        paint.setStyle(Paint.Style.STROKE);
        //最内层的线条
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(paddingX, viewHeight / 2.0f, viewWidth - paddingX, viewHeight / 2.0f, paint);
        //画刻度
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < dotCount; i++) {
            canvas.drawLine(dotPositions[i], viewHeight / 2.0f,
                    dotPositions[i], (viewHeight / 2.0f) - 12, paint);
        }
        // The label sits above the track by the thumb radius plus textGap. It is placed around the
        // selected dot rather than thumbX, so during a drag it jumps from tick to tick.
        canvas.drawText(labels[selectedIndex], dotPositions[selectedIndex] - textWidth / 2.0f, viewHeight / 2.0f - thumbRadius - textGap,
                textPaint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        // The paint turns white for the thumb fill and back to gray for the ring, which leaves it
        // gray for the track on the next draw.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, viewHeight / 2.0f, thumbRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(thumbX, viewHeight / 2.0f, ringRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Only horizontal distance is checked, so a press anywhere in the thumb's vertical
                // band starts a drag.
                if (Math.abs(downX - thumbX) <= thumbRadius) {
                    dragging = true;
                } else {
                    dragging = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float deltaX = event.getX() - paddingX - selectedIndex * dotSpacing;
                    // A release beyond the first or last dot, outward, only notifies the listener
                    // and does not animate.
                    if ((selectedIndex == 0 && deltaX < 0) || (selectedIndex == (labels.length - 1) && deltaX > 0)) {
                        if (listener != null) {
                            listener.onSelect(selectedIndex);
                        }
                    } else {
                        // 产生拖动释放时的缓动效果
                        lastThumbX = thumbX;
                        // The animation runs 100 ms with an accelerating curve on the single value
                        // deltaX, which is the finger's offset from the selected dot.
                        animator = ValueAnimator.ofFloat(new float[]{deltaX});
                        animator.setInterpolator(new AccelerateInterpolator());
                        animator.addUpdateListener(new SlideSelectUpdateListener(this));
                        animator.setDuration(100L);
                        animator.start();
                        if (listener != null) {
                            listener.onSelect(selectedIndex);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside the track ends are ignored, which keeps the thumb between the
                // first and last dots.
                if (dragging && (event.getX() >= paddingX) && (event.getX() <= viewWidth - paddingX)) {
                    thumbX = event.getX();
                    // The index rounds to the nearest tick by counting half-spacings. With spacing
                    // 100, offset 140 gives 2 halves; adding 1 and dividing by 2 gives index 1.
                    // Offset 160 gives 3 halves and index 2.
                    selectedIndex = ((int) ((event.getX() - paddingX) / (dotSpacing / 2.0f)) + 1) / 2;
                    invalidate();
                }
                break;
        }
        // Always consumes the event so the rest of the gesture keeps arriving, even when no drag
        // started.
        return true;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        dotPositions = new float[dotCount];
        // For example, width 1080 and paddingX 48 with 5 dots give a spacing of 246, so the dots
        // sit at 48, 294, 540, 786 and 1032.
        dotSpacing = (viewWidth - 2 * paddingX) / (dotCount - 1);

        for (int i = 0; i < dotCount; i++) {
            dotPositions[i] = paddingX + i * dotSpacing;
        }
        thumbX = dotPositions[selectedIndex];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast requires this view to be created with an Activity as its context.
        int[] screenSize = getScreenSize((Activity) context);

        int maxWidth = screenSize[0];
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An AT_MOST width is capped at the screen width and UNSPECIFIED takes the screen width;
        // an exact width is kept.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(widthSize, maxWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = maxWidth;
                break;
        }

        // The default height is six thumb radii; with a 28 px radius that is 168 px.
        int maxHeight = (int) (6 * thumbRadius);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(heightSize, maxHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = maxHeight;
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }


    private static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }


    public interface FontSizeChangeListener {
        void onSelect(int position);
    }

}
