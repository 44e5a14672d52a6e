/*
 * Handles the buttons of the push-article dialog built by NoticeReceiver.showPushDialog. Both
 * buttons dismiss the shared dialog first. Only the positive button also opens the article in the
 * captured activity with the argument "8" and asks the receiver for a read reward.
 */
package com.app.wantoutiao.receiver;

import android.app.Activity;

import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.share.DialogManager;

class PushDialogListener implements DialogManager.DialogListener {
    final NewsEntity newsEntity;
    final Activity activity;
    final NoticeReceiver receiver;
    PushDialogListener(NoticeReceiver receiver, NewsEntity newsEntity, Activity activity) {
        this.newsEntity = newsEntity;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public void onPositive() {
        DialogManager.getInstance().dismissNormalDialog();
        // The reward request follows opening the article, so it is made only when the user chooses
        // to read.
        ArticleRouter.openArticle(newsEntity, activity, "8");
        receiver.requestReadReward();
    }

    @Override
    public void onNegative() {
        DialogManager.getInstance().dismissNormalDialog();
    }
}
