/*
 * An EditText that sets its content through ExpressionRegistry's emoji conversion. Backward
 * deletion treats a whole emoji token just before the cursor as one unit.
 */
package com.app.utils.util.view.expression.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.app.utils.util.view.expression.ExpressionRegistry;

public class BiaoQinEditView extends EditText {
    public BiaoQinEditView(Context context) {
        super(context);
    }

    public BiaoQinEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BiaoQinEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * If the conversion throws one of the three caught exception types, the error is printed and
     * the current text is left unchanged.
     */
    public void setExpressionText(CharSequence text) {
        try {
            setText(ExpressionRegistry.getExpressionString(getContext(), text));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void deleteExpressionBefore() {
        // A cursor at 0, or -1 when there is no selection, deletes nothing.
        int selectionPosition = getSelectionStart();
        if (selectionPosition > 0) {
            String body = getText().toString();
            if (!TextUtils.isEmpty(body)) {
                CharSequence subSequence;
                String tempstr = body.substring(0, selectionPosition);
                // Searches only the text before the cursor for the last token start marker.
                int i = tempstr.lastIndexOf(ExpressionRegistry.expressionStart);//获取最后一个表情的位置
                if (i != -1) {
                    CharSequence cs = tempstr.subSequence(i, selectionPosition);
                    // The stretch from that marker to the cursor counts as one emoji only if all
                    // of it matches the token regex; otherwise a single character is removed
                    // below.
                    if (cs.toString().toString().matches(ExpressionRegistry.expressionRegex))
                        subSequence = cs;
                    else
                        subSequence = null;
                } else {
                    subSequence = null;
                }
                if (subSequence != null) {
                    // Example: with the cursor at 10 and a matched token of length 4, characters 6
                    // to 10 are deleted.
                    int start = selectionPosition - subSequence.length();
                    getEditableText().delete(start, selectionPosition);
                    return;
                }
                // tempstr's length equals the cursor position, so this removes only the one
                // character before the cursor.
                getEditableText().delete(tempstr.length() - 1, selectionPosition);
            }
        }
    }
}
