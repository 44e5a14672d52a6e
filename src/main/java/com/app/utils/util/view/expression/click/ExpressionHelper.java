/*
 * A clickable text span that, when tapped, reports to the listener it was built with and draws its
 * text white with no underline. The first constructor makes it report an index plus a shared
 * argument list; the second makes it report one data object. Each constructor fills only one
 * listener, so a tap reaches just one of the two callbacks.
 */
package com.app.utils.util.view.expression.click;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;

public class ExpressionHelper extends ClickableSpan implements View.OnClickListener {

    /**
     * 列表监听
     */
    private ExpressionClickListener listListener;
    /**
     * Position of the keyword this span covers, handed back on click so the receiver can tell
     * which keyword was tapped.
     */
    private int index;
    private ArrayList<Object> args;

    /**
     * 一个值监听
     */
    private ObjectListener objectListener;
    private Object data;

    public ExpressionHelper(ExpressionClickListener listener, int index, ArrayList<Object> args) {
        this.listListener = listener;
        this.index = index;
        this.args = args;
    }

    public ExpressionHelper(ObjectListener listener, Object data) {
        this.objectListener = listener;
        this.data = data;
    }

    @Override
    public void onClick(View widget) {
        // The two checks are independent; the constructor that was not used leaves its listener
        // null, so it is skipped here.
        if (listListener != null) {
            listListener.onExpressionClick(index, args);
        }
        if(objectListener!=null)
        {
            objectListener.onObjectSelected(data);
        }
    }


    /**
     * 列表监听
     */
    public interface ExpressionClickListener {
        void onExpressionClick(int index, ArrayList<Object> args);
    }

    /**
     * 单个值监听
     */
    public interface ObjectListener
    {
        void onObjectSelected(Object data);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super first applies the default link color and underline, and the next two lines
        // override both.
        super.updateDrawState(ds);
        ds.setColor(Color.WHITE);
        ds.setUnderlineText(false);
    }
}
