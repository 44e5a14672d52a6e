/*
 * Wraps PopupWindow behind a builder: Builder setters write straight into a private CustomPopup,
 * and build() creates the PopupWindow from those values. A size of 0 means wrap content; the
 * content is then measured and the measured size is stored, so getWidth() and getHeight() report
 * real pixels. For the int options, -1 means keep the PopupWindow default. The show and dismiss
 * methods act only once a window exists, and the show methods return this for chaining.
 */
package com.app.wantoutiao.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopup {

    private boolean focusable = true;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    private boolean outsideTouchable = true;
    private boolean touchable = true;

    private int width;
    private int height;
    private int inputMethod = -1;
    private int softInputMode = -1;
    private int layoutRes = -1;
    private int animationStyle = -1;

    private View contentView;
    private Context context;

    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private View.OnTouchListener touchListener;

    private CustomPopup(Context context) {
        this.context = context;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public CustomPopup showDropDown(View anchor, int xoff, int yoff) {

        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
        return this;
    }

    public CustomPopup showDropDown(View anchor) {

        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    /**
     * The gravity overload of showAsDropDown exists only from API 19, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public CustomPopup showDropDown(View anchor, int xoff, int yoff, int gravity) {

        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        }
        return this;
    }

    public CustomPopup showAtLocation(View parent, int gravity, int x, int y) {

        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * Clipping and touchable are always applied; the other options only when set (not -1 and not
     * null).
     */
    private void applyOptions(PopupWindow popupWindow) {

        popupWindow.setClippingEnabled(clippingEnabled);

        if (ignoreCheekPress) {

            popupWindow.setIgnoreCheekPress();
        }

        if (inputMethod != -1) {

            popupWindow.setInputMethodMode(inputMethod);
        }

        if (softInputMode != -1) {

            popupWindow.setSoftInputMode(softInputMode);
        }

        if (dismissListener != null) {

            popupWindow.setOnDismissListener(dismissListener);
        }

        if (touchListener != null) {

            popupWindow.setTouchInterceptor(touchListener);
        }

        popupWindow.setTouchable(touchable);
    }

    /**
     * Uses the given content view, or inflates layoutRes when none was given.
     */
    private PopupWindow buildPopup() {

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        }

        // If either dimension is 0, both become WRAP_CONTENT. For example, setSize(300, 0) yields
        // a wrap-content popup whose width and height are then replaced by measured values.
        if (width == 0 || height == 0) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(contentView, width, height);
        }

        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }

        applyOptions(popupWindow);
        popupWindow.setFocusable(focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);

        if (width == 0 || height == 0) {
            // Measures without limits so width and height hold the content's natural size.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }

        popupWindow.update();
        return popupWindow;
    }

    public void dismiss() {

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public static class Builder {

        private CustomPopup popup;

        public Builder(Context context) {
            popup = new CustomPopup(context);
        }

        public Builder setSize(int width, int height) {
            popup.width = width;
            popup.height = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            popup.focusable = focusable;
            return this;
        }

        /**
         * Setting a layout clears any content view and the reverse, so the later of the two calls
         * decides what is shown.
         */
        public Builder setLayoutRes(int layoutRes) {

            popup.layoutRes = layoutRes;
            popup.contentView = null;
            return this;
        }

        public Builder setContentView(View contentView) {

            popup.contentView = contentView;
            popup.layoutRes = -1;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            popup.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            popup.animationStyle = animationStyle;
            return this;
        }

        public Builder setClippingEnabled(boolean enabled) {
            popup.clippingEnabled = enabled;
            return this;
        }

        public Builder setInputMethod(int inputMethod) {
            popup.inputMethod = inputMethod;
            return this;
        }

        public Builder setIgnoreCheekPress(boolean ignoreCheekPress) {
            popup.ignoreCheekPress = ignoreCheekPress;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            popup.dismissListener = onDismissListener;
            return this;
        }

        public Builder setSoftInputMode(int softInputMode) {
            popup.softInputMode = softInputMode;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            popup.touchable = touchable;
            return this;
        }

        public Builder setTouchInterceptor(View.OnTouchListener touchInterceptor) {
            popup.touchListener = touchInterceptor;
            return this;
        }

        public CustomPopup build() {
            // Each call to buildPopup() creates a new PopupWindow and replaces the stored
            // reference.
            popup.buildPopup();
            return popup;
        }
    }
}
