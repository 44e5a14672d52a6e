/*
 * Click listener for the search-history list: it copies the tapped row's it_textview text into the
 * search box.
 */
package com.app.wantoutiao.view.set;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.wantoutiao.R;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    HistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TextView textView = (TextView) view.findViewById(R.id.it_textview);
        String text = textView.getText().toString();
        activity.searchInput.setText(text);
        // Moves the cursor to the end of the copied text, because setText leaves the cursor at the
        // start and typing would otherwise insert before the text.
        activity.searchInput.setSelection(activity.searchInput.getText().length());
    }

    final SearchActivity activity;
}
