package com.app.utils.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Fires a ClickableSpan only when the finger is lifted within CLICK_TIMEOUT ms of pressing. Other
 * actions go to LinkMovementMethod.
 */
public class TouchLinkMovementMethod extends LinkMovementMethod {

    // 上一次按下Span的时间戳
    private long lastClickTime;
    private static final long CLICK_TIMEOUT = 500;

    private static TouchLinkMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // 获取事件点击处的X,Y坐标
            //注意:这里的X,Y坐标是相对于整个TextView的，后面需要转换
            int X = (int) event.getX();
            int Y = (int) event.getY();
            // 减去内边框
            X -= widget.getTotalPaddingLeft();
            Y -= widget.getTotalPaddingTop();

            // 加上滚动距离
            X += widget.getScrollX();
            Y += widget.getScrollY();
            //获取布局信息
            Layout layout = widget.getLayout();
            // 获取当前点击文本的行号
            int line = layout.getLineForVertical(Y);
            // 获取该行中X坐标处的字符偏移量
            int off = layout.getOffsetForHorizontal(line, X);
            // 在该偏移量处查找所有ClickableSpan
            ClickableSpan[] link = buffer.getSpans(off, off,
                    ClickableSpan.class);

            // A DOWN or UP on a span is consumed. Otherwise the selection is cleared and the event
            // is passed on.
            if (link.length != 0) {
                // An UP after 500 ms or more is still consumed, but no click fires. The press time
                // is not tied to a span, so the link under the UP is the one clicked.
                if (action == MotionEvent.ACTION_UP) {
                    // 抬起时判断距按下的时间间隔
                    if (System.currentTimeMillis() - lastClickTime < CLICK_TIMEOUT) {
                        // 按下时间不超过CLICK_TIMEOUT时才视为点击
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Selecting the span's range highlights the link while it is pressed.
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }

        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Shared instance, so every TextView using it shares one lastClickTime.
     */
    public static TouchLinkMovementMethod getInstance() {
        if (instance == null)
            instance = new TouchLinkMovementMethod();
        return instance;
    }

}
