package com.app.utils.util.view.expression;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.app.utils.util.view.expression.span.EmojiSpan;
import com.app.utils.util.view.expression.view.BiaoQinEditView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情表：表情名称（如"[微笑]"）对应图片资源ID，由AppContext.addExpressions填入。
 * Turns the names found in a text into emoji images.
 */
public class ExpressionRegistry {

    /** 表情名称 -> 资源ID，未添加前为null */
    public static HashMap<String, Integer> expressions;

    /** 表情名称的开头字符 */
    public static String expressionStart = "[";

    /** 一个完整表情名称 */
    public static String expressionRegex = "\\[[^\\[\\]]+\\]";

    /**
     * Every registered name in the text gets an image span; unknown names stay as text.
     */
    public static SpannableString getExpressionString(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        if (expressions == null) {
            return spannable;
        }
        Matcher matcher = Pattern.compile(expressionRegex).matcher(text);
        while (matcher.find()) {
            Integer resId = expressions.get(matcher.group());
            if (resId != null) {
                spannable.setSpan(new EmojiSpan(context, resId), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 在输入框光标处插入一个表情，选中的文字被替换
     *
     * @param text     表情名称
     * @param position 表情图片资源ID
     */
    public static void insertExpression(Context context, String text, int position, BiaoQinEditView editView) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new EmojiSpan(context, position), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(editView.getSelectionStart(), 0);
        int end = Math.max(editView.getSelectionEnd(), 0);
        editView.getEditableText().replace(Math.min(start, end), Math.max(start, end), spannable);
    }
}
