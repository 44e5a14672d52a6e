/*
 * Input filter that caps a MaxByteLengthEditText's content at maxByteLength bytes in its charset.
 * It trims an insert from its end, one char at a time, until the whole resulting text fits. It
 * records the last measured length in the edit text's byteLength.
 */
package com.app.wantoutiao.custom.view;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

class MaxByteLengthFilter implements InputFilter {
    final MaxByteLengthEditText editText;

    MaxByteLengthFilter(MaxByteLengthEditText editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence sourceStr = source;
        try {
            boolean state;
            do {
                // Each pass rebuilds the full text as it would be after the edit. With
                // maxByteLength 10, 8 bytes already present and "abc" typed in UTF-8, the first
                // pass measures 11; the second tries "ab", measures 10 and accepts it.
                SpannableStringBuilder builder = new SpannableStringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end));
                String result = builder.toString();
                int length = result.getBytes(editText.charset).length;
                editText.byteLength = length;
                state = length > editText.maxByteLength;
                if (state) {
                    // If even an empty insert is too long, "" is returned and the edit is
                    // rejected.
                    if (end <= start) {
                        sourceStr = "";
                        break;
                    }
                    end--;
                    sourceStr = source.subSequence(start, end);
                }
            } while (state);
        } catch (UnsupportedEncodingException e) {
            sourceStr = "Exception";
        }
        return sourceStr;
    }
}
