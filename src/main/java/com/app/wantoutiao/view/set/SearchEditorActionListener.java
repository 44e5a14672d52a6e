/*
 * Handles any editor action on the search box, ignoring the action id and key event. It hides the
 * keyboard, searches the trimmed text with true as the second argument, and returns true to
 * consume the action.
 */
package com.app.wantoutiao.view.set;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        activity.hideKeyboard();
        String encoding = activity.searchInput.getText().toString().trim();
        activity.search(encoding, true);
        return true;
    }

    final SearchActivity activity;
}
