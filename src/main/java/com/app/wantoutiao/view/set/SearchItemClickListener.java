/*
 * Opens the tapped search result as an article, passing "1" to ArticleRouter.
 */
package com.app.wantoutiao.view.set;

import android.view.View;
import android.widget.AdapterView;

import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.router.ArticleRouter;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Returns early when the results list is null or empty, or when the entry at the tapped
        // position is null; position indexes results directly.
        if (activity.results == null || activity.results.isEmpty()) {
            return;
        }
        NewsEntity entity = activity.results.get(position);
        if (entity == null) {
            return;
        }
        ArticleRouter.openArticle(entity, activity, "1");
    }

    final SearchActivity activity;
}
