/*
 * A clickable text span that passes taps to the given listener. It colours its text from a colour
 * resource, looked up through the application instance each time the draw state updates.
 */
package com.app.wantoutiao.custom.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.wantoutiao.app.AppApplication;

public class ColorClickableSpan extends ClickableSpan {

    private final View.OnClickListener clickListener;
    private int colorRes;

    public ColorClickableSpan(View.OnClickListener listener, int colorResId) {
        clickListener = listener;
        colorRes = colorResId;
    }

    @Override
    public void onClick(View widget) {
        clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Only the colour is set; ClickableSpan's default underline is not applied because super
        // is not called.
        textPaint.setColor(AppApplication.getInstance().getResources().getColor(colorRes));
    }
}
