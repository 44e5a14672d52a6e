/*
 * Plain EditText that installs a single filter built with a reference to this view, replacing any
 * filters set earlier, including ones from layout attributes. The package-visible limit, charset,
 * byte count, pattern and listener are the state that filter can reach; this class itself only
 * stores them.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 文件描述：支持字节编码的输入框(不支持emoji表情)
 */

public class MaxByteLengthEditTextWithoutEmoji extends EditText {
    OnLengthListener listener;
    int maxByteLength = 10;
    String charset = "GBK";
    /**
     * 已输入的长度，单位byte
     */
    int byteLength = 0;
    /**
     * Two of the three alternatives are surrogate-pair ranges, so they match characters stored as
     * two UTF-16 units. The third matches single units.
     */
    Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]"
            , Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    private InputFilter emojiFilter = new EmojiFilteredByteLengthFilter(this);


    public MaxByteLengthEditTextWithoutEmoji(Context context) {
        super(context);
        applyFilter();

    }

    public MaxByteLengthEditTextWithoutEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFilter();
    }

    public MaxByteLengthEditTextWithoutEmoji(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFilter();
    }

    public void setOnLengthListener(OnLengthListener listener) {
        this.listener = listener;
    }

    private void applyFilter() {
        setFilters(new InputFilter[]{emojiFilter});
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

    /**
     * These are callbacks for reporting rejected input; nothing in this class invokes them.
     * listener stays null until setOnLengthListener is called.
     */
    public interface OnLengthListener {
        /**
         * 发生输入过长的操作。
         */
        void onOverflow();

        /**
         * 屏蔽表情输入时的回调
         *
         * @param source 需要插入的字符串
         * @param start  满足表情正则的第一个字符所在位置
         */
        void onEmojiBlocked(CharSequence source, int start);
    }
}
