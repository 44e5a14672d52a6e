package com.app.wantoutiao.custom.view;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;

/**
 * Rejects any insert that contains an emoji match; otherwise it trims to maxByteLength
 * bytes like MaxByteLengthFilter.
 */
class EmojiFilteredByteLengthFilter implements InputFilter {
    final MaxByteLengthEditTextWithoutEmoji editText;

    EmojiFilteredByteLengthFilter(MaxByteLengthEditTextWithoutEmoji editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence sourceStr;
        try {
            // One match anywhere rejects the whole insert, even with normal text around it.
            // Returning "" leaves the field unchanged.
            Matcher emojiMatcher = editText.emoji.matcher(source);
            if (emojiMatcher.find()) {
                sourceStr = "";
                if (editText.listener != null) {
                    editText.listener.onEmojiBlocked(source, emojiMatcher.start());
                }
            } else {
                sourceStr = source;
                boolean state;
                // Drops the last inserted char per pass until the full text fits in maxByteLength
                // bytes; byteLength ends as the accepted size.
                do {
                    SpannableStringBuilder builder = new SpannableStringBuilder(dest);
                    builder.replace(dstart, dend, source.subSequence(start, end));
                    String result = builder.toString();
                    int length = result.getBytes(editText.charset).length;
                    editText.byteLength = length;
                    state = length > editText.maxByteLength;
                    if (state) {
                        if (end <= start) {
                            sourceStr = "";
                            break;
                        }
                        end--;
                        sourceStr = source.subSequence(start, end);
                    }
                } while (state);
                // Reports an insert that had to be cut to fit. It is not called when an emoji is
                // rejected.
                if (editText.listener != null && sourceStr != source) {
                    editText.listener.onOverflow();
                }
            }
        } catch (UnsupportedEncodingException e) {
            sourceStr = "Exception";
        }
        return sourceStr;
    }
}
