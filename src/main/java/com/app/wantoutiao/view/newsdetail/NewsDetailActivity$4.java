/*
 * Watches the article's scrolling, but only while contentFitsScreen is true. It turns
 * readRewardEnabled on once the scroll offset passes 70% of the web view's bottom edge. It asks
 * for the reward once the reading time has also elapsed and no request is pending.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.custom.view.dataview.DetailNewsView;

class NewsDetailActivity$4 implements DetailNewsView.ScrollListener {
    final NewsDetailActivity this$0;

    NewsDetailActivity$4(NewsDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void scroll(int l, int t, int oldl, int oldt) {
        if (this.this$0.newsView != null && this.this$0.newsView.webView != null && this.this$0.contentFitsScreen) {
            int b = this.this$0.newsView.webView.getBottom();
            // Float division keeps the ratio fractional. For example, t 1500 over b 2000 gives
            // 0.75 and enables the reward, while t 1200 gives 0.6 and does not.
            if (b > 0 && t > 0 && ((float) t) / ((float) b) > 0.7f) {
                this.this$0.readRewardEnabled = true;
            }
            if (this.this$0.readTimeElapsed && this.this$0.readRewardEnabled && !this.this$0.rewardRequested) {
                this.this$0.requestReadReward();
            }
        }
    }
}
