/*
 * Runs after every edit of the search box. It enables the search button only for non-empty text,
 * hides the result list, strips the text down to letters, digits and CJK ideographs, and loads
 * matching history.
 */
package com.app.wantoutiao.view.set;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SearchTextWatcher implements TextWatcher {

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                  int i3) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.searchInput == null) {
            return;
        }
        String text = activity.searchInput.getText().toString();
        // The check uses the raw text, so a box holding only spaces still enables the button.
        if (TextUtils.isEmpty(text)) {
            activity.searchButton.setEnabled(false);
        } else {
            activity.searchButton.setEnabled(true);
        }

        activity.resultList.setVisibility(View.GONE);
        String reg = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Matcher matcher = Pattern.compile(reg).matcher(text);
        text = matcher.replaceAll("").trim();
        activity.loadHistory(text);
    }

    final SearchActivity activity;
}
