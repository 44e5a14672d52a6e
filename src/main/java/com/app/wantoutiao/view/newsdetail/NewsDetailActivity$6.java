/*
 * Handles the server's answer to an article reading reward request. When the task is granted, it
 * updates the cached user's cash and gold and records the article in the shared rewardedArticles
 * map. rewardRequested is cleared on a network error, an error response, or when the user is no
 * longer logged in, which lets the scroll listener ask again. When the response is fine but the
 * task was not granted, rewardRequested stays set.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.UserInforManager;

/**
 * 完成阅读任务
 */
class NewsDetailActivity$6 extends ResponseCallback<DataBean<GetTaskBean>> {
    final NewsDetailActivity this$0;

    NewsDetailActivity$6(NewsDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        this.this$0.rewardRequested = false;
    }

    @Override
    public void onSuccess(DataBean<GetTaskBean> response) {
        if (response.noErrorData()) {
            // Only the 阅读文章 task label is checked here; the video page checks its own label.
            if (UserInforManager.getInstance().hasTask() && response.getData().getIsGetTask("阅读文章")) {
                UserInforManager.getInstance().getUserInfor().getTask().setCash(response.getData().getCash());
                UserInforManager.getInstance().getUserInfor().getTask().setGold(response.getData().getGold());
                if (NewsDetailActivity.rewardedArticles != null) {
                    // Keyed and valued by the article id, so rewarding the same article again just
                    // overwrites one entry.
                    NewsDetailActivity.rewardedArticles.put(this.this$0.articleId, this.this$0.articleId);
                }
            } else if (!UserInforManager.getInstance().hasTask()) {
                ToastUtil.showCenterText("账户异常已退出,请重新登录");
                this.this$0.rewardRequested = false;
            }
        } else {
            this.this$0.rewardRequested = false;
        }
    }
}
