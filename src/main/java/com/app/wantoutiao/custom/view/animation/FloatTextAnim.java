package com.app.wantoutiao.custom.view.animation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞后在控件上方飘起并淡出的文字(如"+1")
 */
public class FloatTextAnim implements DialogConstants {

    Context activity;
    private PopupWindow popup;
    private TextView textView;

    public FloatTextAnim(Context context) {
        activity = context;
        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setContent(EMPTY_TEXT, BLACK_COLOR, DEFAULT_TEXT_SIZE);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setTouchable(false);
    }

    public void setContent(String text, int color, int textSizeSp) {
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    /**
     * 在anchor上方居中显示,文字上移DEFAULT_MARGIN并淡出,结束后关闭
     */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = textView.getMeasuredWidth();
        // The window is DEFAULT_MARGIN taller than the text, leaving room for the rise.
        int height = textView.getMeasuredHeight() + DEFAULT_MARGIN;
        popup.setWidth(width);
        popup.setHeight(height);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (anchor.getWidth() - width) / 2, location[1] - height);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(NO_VALUE, NO_VALUE, NO_VALUE, -DEFAULT_MARGIN));
        set.addAnimation(new AlphaAnimation(FULL_ALPHA, ZERO_ALPHA));
        set.setDuration(ANIMATION_DURATION);
        set.setFillAfter(true);
        set.setAnimationListener(new DismissAnimationListener(this));
        textView.startAnimation(set);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
