/*
 * Opens a related video chosen from the list. A null entry shows a toast, and a type 9 article
 * whose native ad has type 5 is opened through the article router. Any other entry replaces this
 * page's article id and restarts the player in place.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.View;
import android.widget.AdapterView;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.router.ArticleRouter;

class VideoDetailActivity$5 implements AdapterView.OnItemClickListener {
    final VideoDetailActivity this$0;

    VideoDetailActivity$5(VideoDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicks do nothing when videoContent has no related videos.
        if (this.this$0.videoContent.getRelatedVideo() != null) {
            NewsEntity bean = (NewsEntity) adapterView.getItemAtPosition(position);
            if (bean == null) {
                ToastUtil.showCenterText("视频已被删除");
            } else if ("9".equals(bean.getArticleType()) && bean.getNativeAd() != null && "5".equals(bean.getNativeAd().getAdType())) {
                ArticleRouter.openArticle(bean, this.this$0, "2");
            } else {
                this.this$0.articleId = bean.getArticleId();
                // articleId and sourceType are set before startVideoPlayer is called, so they are
                // in place for it.
                this.this$0.sourceType = "2";
                this.this$0.startVideoPlayer(false);
            }
        }
    }
}
