/*
 * Decides how a parsed push article is presented, on the Handler where PushMessageHandler posted
 * it. Show type "1" shows a dialog through PushManager over a live top activity. Show type "0"
 * posts a notification through PushManager with the application context. A null entity or any
 * other show type does nothing.
 */
package com.app.wantoutiao.receiver;

import android.app.Activity;
import android.text.TextUtils;

import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.database.UserDbManager;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PushManager;
import com.app.wantoutiao.router.AppConstants;

class PushShowRunnable implements Runnable {
    final NewsEntity newsEntity;
    final PushMessageHandler handler;

    PushShowRunnable(PushMessageHandler handler, NewsEntity newsEntity) {
        this.handler = handler;
        this.newsEntity = newsEntity;
    }

    @Override
    public void run() {
        if (newsEntity != null) {
            String showType = newsEntity.getShowType();
            if (TextUtils.equals(showType, "1")) {
                final Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                // With no top activity, or one that is finishing, the dialog is skipped and the
                // article is dropped.
                if (topActivity != null && !topActivity.isFinishing()) {
                    AppConstants.isCrashReportEnabled = true;
                    // The dialog path passes "6" to PushManager, while the notification path below
                    // passes "2".
                    PushManager.getInstance().showPushDialog(topActivity, newsEntity, "6");
                }
            } else if (TextUtils.equals(showType, "0")) {
                String articleId = newsEntity.getArticleId();
                // A notification is shown when the article id is empty or addSearchRecord returns
                // false. An id for which addSearchRecord returns true gets no notification.
                if (TextUtils.isEmpty(articleId) || !UserDbManager.addSearchRecord(articleId)) {
                    PushManager.getInstance().showNotification(AppApplication.getInstance(), newsEntity,"2");
                }
            }
        }
    }
}
