/*
 * An EditText that shows a clear icon as its right compound drawable and empties the text when
 * that icon is tapped. init takes the right drawable from the layout, or a default one, sizes it
 * and hides it. It then registers the view as its own focus listener and text watcher, so each
 * focus change and each text change decides again whether the icon shows. shake() attaches a
 * horizontal shake animation.
 */
package com.app.wantoutiao.custom.view.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.app.wantoutiao.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right-hand drawable (order: left, top, right,
        // bottom). setBounds is needed because setCompoundDrawables uses each drawable's bounds as
        // they are.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.login_input_cancel);
        }
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Setting this view as its own focus listener means a focus listener set later by a caller
        // replaces it, and focus then stops toggling the icon.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only acts while the icon is shown. On lift, a tap whose x falls strictly between width -
        // paddingRight - iconWidth and width - paddingRight clears the text; with width 300,
        // padding 10 and icon 40 that is 250 < x < 290. The event is still passed on afterwards.
        if (getCompoundDrawables()[2] != null) {

            if (event.getAction() == MotionEvent.ACTION_UP) {


                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                    if (touchable) {
                        this.setText("");
                    }
                }
            }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus shows the icon only if there is text, and losing focus always hides
            // it.
            if (hasFocus) {
                setClearIconVisible(getText().length() > 0);
            } else {
                setClearIconVisible(false);
            }
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
            Drawable right = visible ? clearDrawable : null;
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    right,
                    getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This does not check focus, so text set while the field is unfocused also shows the icon.
        setClearIconVisible(s.length() > 0);
    }

    /**
     * 设置晃动动画
     */
    public void shake(){
            // Clearing first drops any shake still attached, so repeated calls start from rest.
            this.clearAnimation();
            this.setAnimation(createShakeAnimation(5));
    }

    /**
     * 晃动动画
     */
    public static Animation createShakeAnimation(int counts) {
        // CycleInterpolator follows a sine curve, so the view swings between -10 and +10 px along
        // x, counts times within one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
