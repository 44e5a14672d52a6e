/*
 * Search-button listener: when at least one search record exists, it hides the hot words and
 * results, shows the history panel and loads history filtered by the box's text. Otherwise the
 * click does nothing.
 */
package com.app.wantoutiao.view.set;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.countSearchRecords("") > 0) {
            activity.historyLayout.setVisibility(View.VISIBLE);
            activity.hotLayout.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.GONE);
            activity.loadHistory(activity.searchInput.getText().toString());
        }
    }

    final SearchActivity activity;
}
