/*
 * A TextView that joins keyword segments into one string, converts emoji tokens in it through
 * ExpressionRegistry, then colors each segment and makes it clickable. Segment i gets an
 * ExpressionHelper that reports index i with the shared args, plus a ForegroundColorSpan built
 * from colors[i]. The two setters differ only in how they wire clicks at the end.
 * setHighlightTexts installs LinkMovementMethod plus a LinkTouchListener; setClickableTexts
 * installs TouchLinkMovementMethod alone.
 */
package com.app.utils.util.view.expression.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.utils.util.TouchLinkMovementMethod;
import com.app.utils.util.view.expression.ExpressionRegistry;
import com.app.utils.util.view.expression.click.ExpressionHelper;
import com.app.utils.util.view.expression.click.LinkTouchListener;

import java.util.ArrayList;

public class BiaoQinTextView extends TextView {
    public BiaoQinTextView(Context context) {
        super(context);
    }

    public BiaoQinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showExpressionText(CharSequence text)
    {
        // Passes the text straight through, with no emoji conversion.
        setText(text);
    }

    /**
     * 设置有高亮文字的表情
     *
     * @param strings   关键字
     * @param colors    关键字颜色
     * @param args      自定义参数（Bundle或者Map或者其他的map）
     * @param listener  关键字监听
     */
    public void setHighlightTexts(ArrayList<String> strings, ArrayList<Integer> colors, ArrayList<Object> args, final ExpressionHelper.ExpressionClickListener listener) {

        //拼成一个字符串，后面查找位置用
        StringBuffer sb = new StringBuffer();
        // Segments are joined with no separator, and later each segment's position is looked up in
        // this joined string.
        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.get(i));
        }



        SpannableString ss = null;
        try {
            ss = ExpressionRegistry.getExpressionString(getContext(), sb);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // If the conversion threw, ss is still null: the view's text is set to null and no spans
        // are added.
        if (ss == null) {
            setText(ss);
            return;
        }


        //最好重新生成
        ArrayList<ForegroundColorSpan> colorSpans = new ArrayList<ForegroundColorSpan>();
        // One color is needed per segment, because colorSpans.get(i) is looked up by segment index
        // below.
        for (int i = 0; i < colors.size(); i++) {
            colorSpans.add(new ForegroundColorSpan(colors.get(i)));
        }



        for (int i = 0; i < strings.size(); i++) {
            String text = sb.toString();
            // indexOf returns the first occurrence. For the segments "ab" and "b", the second span
            // therefore covers 1 to 2, not 2 to 3.
            int start = text.indexOf(strings.get(i) + "");
            int end = start + (strings.get(i) + "").length();
            ss.setSpan(new ExpressionHelper(listener, i, args), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(colorSpans.get(i), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //重新设置事件
        setHighlightColor(0);
        setClickable(true);
        setText(ss);
        // The movement method lets spans receive clicks, and the touch listener also sends span
        // clicks straight from touch events.
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnTouchListener(new LinkTouchListener());
    }


    /**
     * 设置有点击事件的文字
     *
     * @param strings   关键字
     * @param colors    关键字颜色
     * @param args      自定义参数
     * @param listener  关键字监听
     */
    public void setClickableTexts(ArrayList<String> strings, ArrayList<Integer> colors, ArrayList<Object> args, ExpressionHelper.ExpressionClickListener listener) {

        //拼成一个字符串，后面查找位置用
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.get(i));
        }


        SpannableString ss = null;
        try {
            // Same conversion and error handling as setHighlightTexts; a null result leaves the
            // view with null text.
            ss = ExpressionRegistry.getExpressionString(getContext(), sb);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (ss == null) {
            setText(ss);
            return;
        }

        //最好重新生成
        ArrayList<ForegroundColorSpan> colorSpans = new ArrayList<ForegroundColorSpan>();
        for (int i = 0; i < colors.size(); i++) {
            colorSpans.add(new ForegroundColorSpan(colors.get(i)));
        }



        for (int i = 0; i < strings.size(); i++) {
            String text = sb.toString();
            // Same first-occurrence lookup as in setHighlightTexts.
            int start = text.indexOf(strings.get(i) + "");
            int end = start + (strings.get(i) + "").length();
            ss.setSpan(new ExpressionHelper(listener, i, args), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(colorSpans.get(i), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //重新设置事件
        setHighlightColor(0);
        setClickable(true);
        setText(ss);
        // Only the movement method handles clicks here; no touch listener is installed.
        setMovementMethod(TouchLinkMovementMethod.getInstance());
    }
}
