/*
 * Handles a tap on a promotion image: it dismisses the dialog and routes by the entity's jump URL.
 * It never calls showNextDialog, so no further queued promotion follows a tap.
 */
package com.app.wantoutiao.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.ShareManager;
import com.app.wantoutiao.view.user.usertask.TaskActivity;

class OpenActivityClickListener implements View.OnClickListener {
    final PromoDialogManager outer;
    final NewsEntity entity;

    OpenActivityClickListener(PromoDialogManager promoDialogManager, NewsEntity entity) {
        this.outer = promoDialogManager;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().dismissCustomDialog();
        // A null entity only dismisses the dialog.
        if (this.entity != null) {
            String activityType = this.entity.getJumpUrl();
            if (!TextUtils.isEmpty(activityType)) {
                // A jump URL with this prefix opens TaskActivity directly. Any other non-empty URL
                // first sets pending mode 5 on ShareManager, then goes through the article router;
                // an empty URL goes to the router without setting that mode.
                if (activityType.startsWith("activity://openSign")) {
                    //打开签到
                    Intent intent = new Intent(outer.activity, TaskActivity.class);
                    outer.activity.startActivity(intent);
                } else {
                    ShareManager.getInstance().setPendingMode(5);
                    ArticleRouter.openArticle(this.entity, outer.activity, null);
                }
            } else {
                ArticleRouter.openArticle(this.entity, outer.activity, null);
            }
        }
    }
}
