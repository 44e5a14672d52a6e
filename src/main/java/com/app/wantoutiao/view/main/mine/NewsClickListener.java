/*
 * Opens the article given at construction through ArticleRouter, using the fragment's activity and
 * no extra argument. It then closes the custom dialog shown through DialogManager, so a single tap
 * both navigates and dismisses.
 */
package com.app.wantoutiao.view.main.mine;

import android.view.View;

import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.share.DialogManager;

class NewsClickListener implements View.OnClickListener {
    final MineFragment owner;
    final NewsEntity entity;

    NewsClickListener(MineFragment fragment, NewsEntity mNews) {
        owner = fragment;
        entity = mNews;
    }

    @Override
    public void onClick(View view) {
        // 打开具体文章
        ArticleRouter.openArticle(entity, owner.activity, null);
        DialogManager.getInstance().dismissCustomDialog();
    }
}
