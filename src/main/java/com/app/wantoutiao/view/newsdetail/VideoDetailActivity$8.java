/*
 * Handles the video reward response. When the 阅读视频 task is granted, it updates the cached user's
 * cash and gold; a logged-out user gets a toast instead. Any response with data records the
 * article in rewardedArticles, and only a network error clears rewardStarted so the reward can be
 * asked for again.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.utils.util.ToastUtil;

/**
 * 完成阅读任务
 */
class VideoDetailActivity$8 extends ResponseCallback<DataBean<GetTaskBean>> {
    final VideoDetailActivity this$0;

    VideoDetailActivity$8(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(DataBean<GetTaskBean> response) {
        if (response.noErrorData()) {
            if (UserInforManager.getInstance().hasTask() && response.getData().getIsGetTask("阅读视频")) {
                UserInforManager.getInstance().getUserInfor().getTask().setCash(response.getData().getCash());
                UserInforManager.getInstance().getUserInfor().getTask().setGold(response.getData().getGold());
            } else if (!UserInforManager.getInstance().hasTask()) {
                ToastUtil.showCenterText("账户异常已退出,请重新登录");
            }
            // This runs even when the task was not granted or the user is logged out.
            if (VideoDetailActivity.rewardedArticles != null) {
                VideoDetailActivity.rewardedArticles.put(this.this$0.articleId, this.this$0.articleId);
            }
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        this.this$0.rewardStarted = false;
    }
}
