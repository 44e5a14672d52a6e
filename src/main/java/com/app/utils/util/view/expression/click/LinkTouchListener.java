/*
 * Touch handler for a TextView that turns a down or up touch into a character offset in the text
 * layout. If a ClickableSpan covers that offset, it claims the event and fires the span's click on
 * the up touch. Every other case returns false, so the view's own handling goes on.
 */
package com.app.utils.util.view.expression.click;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LinkTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        TextView widget = (TextView) view;
        CharSequence text = widget.getText();
        boolean ret;

        if (text instanceof Spanned) {
            Spanned buffer = (Spanned) text;

            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates into layout coordinates: padding is removed first,
                // then the scroll offset is added so scrolled text still maps to the right
                // character.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A query with start equal to end returns the spans touching that one offset; only
                // the first is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    // Down is consumed as well, so the view keeps receiving the matching up, but
                    // the click fires only on up.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    ret = true;
                } else {
                    ret = false;
                }
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }
}
