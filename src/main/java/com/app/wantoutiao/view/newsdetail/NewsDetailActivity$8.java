/*
 * Reacts to the font size slider by storing the chosen index in AppConfig.launchCount and in
 * preferences under PrefKeys.textSize. It then reloads the current article HTML so the page is
 * drawn again after the setting is stored.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.custom.view.SlideSelectView;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.PrefKeys;

/**
 * 更改文本大小
 */
class NewsDetailActivity$8 implements SlideSelectView.FontSizeChangeListener {
    final NewsDetailActivity this$0;

    NewsDetailActivity$8(NewsDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSelect(int index) {
        AppConfig.launchCount = index;
        PreferenceHelper.getInstance().putInt(PrefKeys.textSize, AppConfig.launchCount);
        if (this.this$0.newsContent != null && this.this$0.newsView != null && this.this$0.newsView.webView != null) {
            // Skipped when no content has loaded yet. A null base URL makes the WebView treat the
            // HTML as loaded from about:blank.
            this.this$0.newsView.webView.loadDataWithBaseURL(null, this.this$0.newsContent.getArticleContent(), "text/html", "utf-8", null);
        }
    }
}
