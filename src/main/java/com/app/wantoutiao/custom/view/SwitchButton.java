/*
 * A toggle switch drawn to the right of the CompoundButton's own text. The constructor reads the
 * drawables, on/off labels, spacing, minimum width, padding and text appearance from styled
 * attributes. onMeasure builds StaticLayouts for the labels and derives the switch width, height
 * and thumb width. onLayout places the track rectangle according to vertical gravity. onDraw
 * paints the track, the clipped thumb and the label centred on the thumb. A touch that lands on
 * the thumb becomes a drag once it passes the touch slop. On release, the checked state comes from
 * the fling velocity or from the thumb position, and setChecked snaps the thumb to one end of its
 * travel.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import com.app.wantoutiao.R;

/**
 * A two-state toggle switch. The user may drag the thumb back and forth or
 * tap to toggle; the {@link #setTextOn(CharSequence) on} and
 * {@link #setTextOff(CharSequence) off} text is drawn on the thumb.
 */
public class SwitchButton extends CompoundButton {

    /**
     * Touch state machine. IDLE means no gesture on the thumb, PENDING means the finger went down
     * on the thumb but has not passed the slop, and DRAGGING means the thumb follows the finger.
     */
    private static final int TOUCH_IDLE = 0;
    private static final int TOUCH_PENDING = 1;
    private static final int TOUCH_DRAGGING = 2;
    /**
     * Values of the typeface attribute in the text appearance; any other value leaves the family
     * to be chosen from the style alone.
     */
    private static final int TYPEFACE_SANS = 1;
    private static final int TYPEFACE_SERIF = 2;
    private static final int TYPEFACE_MONOSPACE = 3;
    /**
     * Merged into the drawable state while checked, so both drawables can show their checked look.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * Scratch rect filled by getPadding of either drawable. Every user refills it before reading,
     * so its contents must never be relied on across calls.
     */
    private final Rect paddingRect = new Rect();

    private Drawable thumbDrawable;          // 滑块
    private Drawable trackDrawable;          // 滑块背景

    private CharSequence textOff;
    private CharSequence textOn;
    private TextPaint textPaint;
    private ColorStateList textColor;
    /**
     * Counted four times in the switch width and 1.95 times in the thumb width.
     */
    private int thumbSpacing;                // 文本与滑块的间距px
    /**
     * Cached from the last onMeasure and read by onLayout, getThumbTravel and
     * getCompoundPaddingRight; it is zero until the first measure.
     */
    private int switchWidth;
    private int switchHeight;
    /**
     * Excludes the thumb drawable's own padding, which is added around it when drawing and hit
     * testing.
     */
    private int thumbWidth;                  //  width of the thumb
    private int switchPadding;
    private int switchMinWidth;
    private int touchSlop;
    /**
     * Anchor for the drag delta; moved to the finger only when the thumb actually moves.
     */
    private float touchX;
    private float touchY;
    /**
     * Built lazily in onMeasure and reset to null when the label changes; accessibility text reads
     * them, so a measure pass must come first.
     */
    private Layout checkedLayout;
    private Layout uncheckedLayout;
    private int touchState;
    /**
     * Obtained once for the view's lifetime and fed every touch event; it is cleared only when a
     * non-drag gesture ends.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int minFlingVelocity;
    /**
     * Pixel offset of the thumb from the inner left edge of the track, in the range 0 (unchecked)
     * to getThumbTravel() (checked).
     */
    private float thumbPosition;          // 滑块位置(px)
    /**
     * Track rectangle in view coordinates, recomputed in every onLayout and used by drawing and
     * hit testing.
     */
    private int trackLeft;
    private int trackTop;
    private int trackBottom;
    private int trackRight;
    /**
     * Used for the fallback accessibility strings.
     */
    private Context context;

    public SwitchButton(Context context) {
        this(context, null);
        this.context = context;
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchStyle);
        this.context = context;
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Giving the paint the display density lets text metrics match the screen.
        textPaint.density = getResources().getDisplayMetrics().density;

        // Indices as used below: 0 thumb, 1 track, 2 on text, 3 off text, 4 thumb spacing, 5 text
        // appearance, 6 minimum width, 7 switch padding.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.as, defStyle, 0);

        thumbDrawable = a.getDrawable(0);
        trackDrawable = a.getDrawable(1);
        textOn = a.getText(2);
        textOff = a.getText(3);
        thumbSpacing = a.getDimensionPixelSize(4, 0);
        switchMinWidth = a.getDimensionPixelSize(6, 0);
        switchPadding = a.getDimensionPixelSize(7, 0);

        final int switchTextAppearance = a.getResourceId(5, 0);
        if (switchTextAppearance != 0) {
            applyTextAppearance(context, switchTextAppearance);
        }

        a.recycle();

        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        // Pushes the initial drawable state to the thumb and track drawables.
        refreshDrawableState();

        // Sets the thumb position from the current checked state; the sizes are still zero here,
        // so onLayout snaps the thumb again once they are known.
        setChecked(isChecked());
    }

    /**
     * The colour falls back to the button's own text colours. The size is applied, with a new
     * layout pass, only when it is nonzero and differs from the paint's size. A missing typeface
     * or style index arrives as -1.
     */
    public void applyTextAppearance(Context context, int resid) {
        this.context = context;
        TypedArray appearance = context.obtainStyledAttributes(
                resid, R.styleable.ax);

        ColorStateList textColor = appearance.getColorStateList(10);
        if (textColor != null) {
            this.textColor = textColor;
        } else {
            this.textColor = getTextColors();
        }

        final int ts = appearance.getDimensionPixelSize(11, 0);
        if (ts != 0 && ts != textPaint.getTextSize()) {
            textPaint.setTextSize(ts);
            requestLayout();
        }

        final int typefaceIndex = appearance.getInt(13, -1);
        final int styleIndex = appearance.getInt(12, -1);
        applyTypefaceFamily(typefaceIndex, styleIndex);

        appearance.recycle();
    }

    /**
     * An index outside 1 to 3 leaves tf null, so applyTypefaceStyle picks a default typeface from
     * the style alone.
     */
    private void applyTypefaceFamily(int typefaceIndex, int styleIndex) {
        Typeface tf = null;
        switch (typefaceIndex) {
            case TYPEFACE_SANS:
                tf = Typeface.SANS_SERIF;
                break;

            case TYPEFACE_SERIF:
                tf = Typeface.SERIF;
                break;

            case TYPEFACE_MONOSPACE:
                tf = Typeface.MONOSPACE;
                break;
        }

        applyTypefaceStyle(tf, styleIndex);
    }

    /**
     * With a positive style, the typeface is derived from it, and any style bits the typeface
     * cannot supply are faked on the paint. For example, style 3 (bold italic) on a typeface
     * reporting 1 (bold) gives need = 3 & ~1 = 2, so only the -0.25 skew is applied and fake bold
     * stays off. A style of zero or less clears both fakes.
     */
    public void applyTypefaceStyle(Typeface tf, int style) {
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            applyTypeface(tf);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            applyTypeface(tf);
        }
    }

    /**
     * Layout and redraw are requested only when the typeface object actually changes.
     */
    public void applyTypeface(Typeface tf) {
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);
            requestLayout();
            invalidate();
        }
    }

    public CharSequence getTextOn() {
        return textOn;
    }

    public void setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        // Clearing the cached layout makes the next onMeasure rebuild it from the new text.
        checkedLayout = null;
        requestLayout();
    }

    public CharSequence getTextOff() {
        return textOff;
    }

    public void setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        uncheckedLayout = null;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (null == checkedLayout) {
            checkedLayout = makeLayout(textOn);
        }

        if (null == uncheckedLayout) {
            uncheckedLayout = makeLayout(textOff);
        }

        // The track drawable is required here; its padding and intrinsic height define the switch
        // box.
        trackDrawable.getPadding(paddingRect);

        int maxTextWidth = Math.max(checkedLayout.getWidth(), uncheckedLayout.getWidth());

        final int switchWidth = Math.max(switchMinWidth, maxTextWidth * 2 + thumbSpacing * 4
                + paddingRect.left + paddingRect.right);
        final int switchHeight = trackDrawable.getIntrinsicHeight();

        thumbWidth = maxTextWidth + (int) (thumbSpacing * 1.95f);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(widthSize, switchWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(heightSize, switchHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
        }
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        // super measures the text with the compound padding that already reserves the switch
        // width; the height is then raised to at least the track's intrinsic height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredHeight = getMeasuredHeight();
        if (measuredHeight < switchHeight) {
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        populateAccessibilityText(event);
        return false;
    }

    /**
     * Uses the label of the current state, falling back to the switch_on or switch_off string when
     * that label is empty.
     */
    public void populateAccessibilityText(AccessibilityEvent event) {
        if (isChecked()) {
            CharSequence text = checkedLayout.getText();
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.switch_on);
            }
            event.getText().add(text);
        } else {
            CharSequence text = uncheckedLayout.getText();
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.switch_off);
            }
            event.getText().add(text);
        }
    }

    /**
     * The width is the label's desired width rounded up, so each label lays out on a single line.
     */
    private Layout makeLayout(CharSequence text) {
        return new StaticLayout(text, textPaint,
                (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
    }

    /**
     * The thumb rectangle, grown by touchSlop on every side, starts at trackLeft plus the rounded
     * thumb position. For example, trackLeft 100, thumbPosition 30.4 and slop 8 give a left edge
     * of 122.
     */
    private boolean hitTest(float x, float y) {
        thumbDrawable.getPadding(paddingRect);
        final int top = trackTop - touchSlop;
        final int left = trackLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        final int right = left + thumbWidth + paddingRect.left + paddingRect.right + touchSlop;
        final int bottom = trackBottom + touchSlop;
        return x > left && x < right && y > top && y < bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent muEvent) {
        // Every event is recorded so that a drag's release velocity can be measured.
        velocityTracker.addMovement(muEvent);
        final int action = muEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = muEvent.getX();
                final float y = muEvent.getY();
                // A down outside the thumb or on a disabled switch leaves the state IDLE, so the
                // gesture is left to the CompoundButton's own handling.
                if (isEnabled() && hitTest(x, y)) {
                    touchState = TOUCH_PENDING;
                    touchX = x;
                    touchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A drag's release is consumed here. Any other release resets the state and lets
                // super treat it, for example as a tap that toggles.
                if (touchState == TOUCH_DRAGGING) {
                    handleRelease(muEvent);
                    return true;
                } else {
                    touchState = TOUCH_IDLE;
                    velocityTracker.clear();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                switch (touchState) {
                    case TOUCH_IDLE:
                        // A move after a down outside the thumb is handled by super.
                        return super.onTouchEvent(muEvent);
                    case TOUCH_PENDING: {
                        final float x = muEvent.getX();
                        final float y = muEvent.getY();
                        final float dx = Math.abs(x - touchX);
                        final float dy = Math.abs(y - touchY);
                        // Once past the slop, the parent is told not to intercept, so a scrolling
                        // container cannot take the drag. The anchor is reset so the slop distance
                        // does not jump the thumb.
                        if (dx > touchSlop || dy > touchSlop) {
                            touchState = TOUCH_DRAGGING;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touchX = x;
                            touchY = y;
                            return true;
                        } else {
                            return super.onTouchEvent(muEvent);
                        }
                    }
                    case TOUCH_DRAGGING: {
                        final float x = muEvent.getX();
                        // The thumb is clamped to 0..travel. For example, position 50 with travel
                        // 61 and a 20 px move gives 70, which is clamped to 61.
                        final float thumbPosition = x - touchX + this.thumbPosition;
                        final float newThumbPos = Math.max(0, Math.min(thumbPosition,
                                getThumbTravel()));
                        // The anchor stays put while the thumb is pinned at an end, so after
                        // overshooting, the finger must come back past that point before the thumb
                        // moves again.
                        if (newThumbPos != this.thumbPosition) {
                            this.thumbPosition = newThumbPos;
                            touchX = x;
                            invalidate();
                        }
                        return true;
                    }
                    default:
                        return super.onTouchEvent(muEvent);
                }
            }
        }
        return super.onTouchEvent(muEvent);
    }

    /**
     * A copied CANCEL goes to super in place of the drag's UP, so CompoundButton does not also
     * toggle on it; the copy is recycled afterwards.
     */
    private void cancelTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Only an UP on an enabled switch commits. A release faster than the minimum fling velocity
     * (in px/s) picks its direction, rightward meaning checked; a slower one uses the thumb
     * position. For example, -900 px/s against a minimum of 100 gives unchecked. A CANCEL, or a
     * disabled switch, re-applies the current state, which snaps the thumb back.
     */
    private void handleRelease(MotionEvent muEvent) {
        touchState = TOUCH_IDLE;
        boolean commitChange = (muEvent.getAction() == MotionEvent.ACTION_UP) && isEnabled();
        cancelTouch(muEvent);
        if (commitChange) {
            velocityTracker.computeCurrentVelocity(1000);
            final float xvel = velocityTracker.getXVelocity();
            final boolean newState;
            if (Math.abs(xvel) > minFlingVelocity) {
                newState = xvel > 0;
            } else {
                newState = isThumbPastHalf();
            }
            applyChecked(newState);
        } else {
            applyChecked(isChecked());
        }
    }

    private void applyChecked(boolean checked) {
        setChecked(checked);
    }

    /**
     * Uses integer halving: travel 61 gives 30, so a thumb at exactly 30.0 already counts as on.
     */
    private boolean isThumbPastHalf() {
        return thumbPosition >= (getThumbTravel() / 2);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        thumbPosition = checked ? getThumbTravel() : 0;
        invalidate();
    }

    @Override
    protected void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        super.onLayout(isChanged, left, top, right, bottom);
        // Re-snaps the thumb now that switchWidth and thumbWidth are known.
        thumbPosition = isChecked() ? getThumbTravel() : 0;

        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;
        int switchTop;
        int switchBottom;

        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 -
                        switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;
            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        trackLeft = switchLeft;
        trackTop = switchTop;
        trackBottom = switchBottom;
        trackRight = switchRight;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        int trackLeft = this.trackLeft;
        int trackTop = this.trackTop;
        int trackRight = this.trackRight;
        int trackBottom = this.trackBottom;

        trackDrawable.setBounds(trackLeft, trackTop, trackRight, trackBottom);
        trackDrawable.draw(c);

        c.save();
        trackDrawable.getPadding(paddingRect);
        final int switchInnerLeft = trackLeft + paddingRect.left;
        final int switchInnerTop = trackTop + paddingRect.top;
        final int switchInnerRight = trackRight - paddingRect.right;
        final int switchInnerBottom = trackBottom - paddingRect.bottom;
        // The clip uses only the horizontal padding; vertically it spans the full track.
        c.clipRect(switchInnerLeft, trackTop, switchInnerRight,
                trackBottom);

        thumbDrawable.getPadding(paddingRect);
        final int thumbPos =
                (int) (thumbPosition + 0.5f);
        // For example, inner left 104, zero thumb padding, thumb position 61 and thumb width 59
        // give thumb bounds 165 to 224.
        final int thumbLeft = switchInnerLeft - paddingRect.left + thumbPos;
        final int thumbRight = switchInnerLeft + thumbPos + thumbWidth + paddingRect.right;

        thumbDrawable.setBounds(thumbLeft, trackTop, thumbRight, trackBottom);
        thumbDrawable.draw(c);

        // The text colour follows the current drawable state, falling back to the list's default
        // colour.
        if (textColor != null) {
            textPaint.setColor(textColor.getColorForState(getDrawableState(), textColor
                    .getDefaultColor()));
        }
        textPaint.drawableState = getDrawableState();

        // The label follows the thumb position rather than the checked state, so it flips halfway
        // through a drag.
        final Layout switchText = isThumbPastHalf() ? checkedLayout : uncheckedLayout;
        // Centres the label on the thumb horizontally and on the inner track vertically.
        c.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2,
                (switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight() / 2);
        switchText.draw(c);
        // Restoring undoes both the clip and the translation before anything else draws.
        c.restore();
    }

    @Override
    public int getCompoundPaddingRight() {
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    /**
     * Horizontal room the thumb can move inside the track's padding; it is 0 while there is no
     * track drawable.
     */
    private int getThumbTravel() {
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(paddingRect);
        return switchWidth - thumbWidth - paddingRect.left - paddingRect.right;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so the checked state can be merged without overflowing the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final int[] myDrawableState = getDrawableState();

        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }

        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackDrawable);
    }

}
