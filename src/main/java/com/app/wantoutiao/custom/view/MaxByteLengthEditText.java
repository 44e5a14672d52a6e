/*
 * Text input that installs a single byte-length filter built with a reference to this view,
 * replacing any filters set before it. The limit and charset default to 10 bytes and GBK and can
 * be changed through the setters. byteLength is only read here; this class never updates it.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.app.utils.util.view.expression.view.BiaoQinEditView;

/**
 * 文件描述：支持字节编码的输入框(支持普通表情输入)
 */

public class MaxByteLengthEditText extends BiaoQinEditView {
    int maxByteLength = 10;
    String charset = "GBK";
    /**
     * 已输入的长度，单位byte
     */
    int byteLength = 0;
    private InputFilter lengthFilter = new MaxByteLengthFilter(this);


    public MaxByteLengthEditText(Context context) {
        super(context);
        applyFilter();

    }

    public MaxByteLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFilter();

    }

    private void applyFilter() {
        setFilters(new InputFilter[]{lengthFilter});
    }

    public int getMaxByteLength() {
        return maxByteLength;
    }

    public void setMaxByteLength(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public int getByteLength() {
        return byteLength;
    }
}
