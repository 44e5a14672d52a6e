package com.app.wantoutiao.custom.view.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.NewsListAdapter;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.news.NewsContent;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.web.CustomWebView;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.share.CacheCleaner;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;

import java.util.List;

/**
 * 新闻详情正文:标题、来源时间、网页正文、展开全文、广告位和相关新闻
 */
public class DetailNewsView extends LinearLayout implements View.OnClickListener, View.OnScrollChangeListener {

    /**
     * 正文读完(70%已滑入屏幕)时回调一次
     */
    public interface ReadListener {
        void onReadFinished();
    }

    public ArticleWebView webView;
    public View showAllView;
    public String requestTag;
    private TextView titleView;
    private TextView infoView;
    private FrameLayout adContainer;
    private TextView relatedTitle;
    private LinearLayout relatedLayout;
    private NewsDetailActivity activity;
    private NativeAd topAd;
    private ReadListener readListener;

    public DetailNewsView(Context context) {
        this(context, null);
    }

    public DetailNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = addText(22, R.color.common_font_color_4);
        titleView.getPaint().setFakeBoldText(true);
        infoView = addText(12, R.color.common_font_color_5);
        webView = new ArticleWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView showAll = addText(14, R.color.app_theme);
        showAll.setText("展开全文");
        showAll.setGravity(Gravity.CENTER);
        showAll.setVisibility(GONE);
        showAll.setOnClickListener(this);
        showAllView = showAll;
        adContainer = new FrameLayout(context);
        adContainer.setVisibility(GONE);
        addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        relatedTitle = addText(16, R.color.common_font_color_3);
        relatedTitle.setText("相关新闻");
        relatedTitle.setVisibility(GONE);
        relatedLayout = new LinearLayout(context);
        relatedLayout.setOrientation(VERTICAL);
        addView(relatedLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView addText(int sizeSp, int colorRes) {
        int padding = ScreenUtils.dpToPx(getContext(), 14);
        TextView text = new TextView(getContext());
        text.setTextSize(sizeSp);
        text.setTextColor(getResources().getColor(colorRes));
        text.setPadding(padding, padding / 2, padding, padding / 2);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    /**
     * The parent (the ScrollView of activity_newsdetail) reports the scrolling that counts as
     * reading.
     */
    public void init(NewsDetailActivity activity) {
        this.activity = activity;
        if (getParent() instanceof View) {
            ((View) getParent()).setOnScrollChangeListener(this);
        }
    }

    /**
     * Type 17 is a web page shown from its url with its own title; other types show the title row
     * and the html body.
     */
    public void setContent(NewsContent content) {
        if (TextUtils.equals(content.getArticleType(), ArticleRouter.ARTICLE_TYPE_17)) {
            titleView.setVisibility(GONE);
            infoView.setVisibility(GONE);
            webView.loadUrl(content.getArticleUrl());
        } else {
            titleView.setText(content.getArticleTitle());
            String source = content.getSource() == null ? "" : content.getSource();
            String time = content.getArticleTime() == null ? "" : content.getArticleTime();
            infoView.setText(source + "  " + time);
            webView.loadDataWithBaseURL(null, content.getArticleContent(), "text/html", "utf-8", null);
        }
        webView.pageReady = true;
    }

    /**
     * 相关新闻:adList的广告按adPosition插入列表,topAdInfo留给insertAd
     */
    public void showRelated(List<NewsEntity> aboutList, List<NativeAd> adList, List<NativeAd> topAdInfo, NewsDetailActivity activity) {
        topAd = AdHelper.combineAds(topAdInfo);
        relatedLayout.removeAllViews();
        if (aboutList == null || aboutList.isEmpty()) {
            relatedTitle.setVisibility(GONE);
            return;
        }
        AdHelper.insertAdsByKey(aboutList, adList, 0);
        NewsListAdapter adapter = new NewsListAdapter(aboutList, activity);
        // Rows are added one by one: a ListView inside the ScrollView would not measure.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, relatedLayout);
            row.setOnClickListener(new RelatedClickListener(activity, aboutList.get(i)));
            relatedLayout.addView(row);
        }
        relatedTitle.setVisibility(VISIBLE);
    }

    /**
     * 页面加载完后在正文下方插入广告,只插一次
     */
    public void insertAd() {
        if (topAd != null && activity != null && adContainer.getChildCount() == 0) {
            View adView = AdHelper.createActivityAdView(activity, topAd, null);
            if (adView != null) {
                adContainer.addView(adView);
                adContainer.setVisibility(VISIBLE);
            }
        }
    }

    public void setReadListener(ReadListener readListener) {
        this.readListener = readListener;
    }

    public void resume() {
        webView.resumeWebView();
    }

    public void pause() {
        webView.pauseWebView();
    }

    public void destroy() {
        readListener = null;
        webView.destroy();
    }

    /**
     * 展开全文:去掉折叠时设的高度
     */
    @Override
    public void onClick(View v) {
        ViewGroup.LayoutParams p = webView.getLayoutParams();
        p.height = LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(p);
        showAllView.setVisibility(GONE);
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        checkRead(v);
    }

    /**
     * A short article that is whole on screen counts as read once its body has a height.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (webView.getHeight() > 0 && getParent() instanceof View) {
            checkRead((View) getParent());
        }
    }

    private void checkRead(View parent) {
        if (readListener != null
                && parent.getScrollY() + parent.getHeight() >= getTop() + webView.getTop() + webView.getHeight() * 0.7f) {
            ReadListener listener = readListener;
            readListener = null;
            listener.onReadFinished();
        }
    }

    /**
     * 正文网页,setContent装入内容后即就绪
     */
    public static class ArticleWebView extends CustomWebView {
        /** 字体大小偏好0..4(小、中、大、特大、超大)对应的文字缩放 */
        public static final int[] TEXT_ZOOMS = {80, 100, 120, 140, 160};
        boolean pageReady;

        public ArticleWebView(Context context) {
            super(context);
        }

        /**
         * 正文按当前的字体大小和日夜间模式显示
         */
        @Override
        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            if (!TextUtils.isEmpty(data) && CacheCleaner.getNightMode() == Configuration.UI_MODE_NIGHT_YES) {
                data = "<style>body{background:#222222 !important;} p{color:#888888 !important;}</style>" + data;
            }
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            getSettings().setTextZoom(TEXT_ZOOMS[AppConfig.launchCount]);
        }

        public boolean isPageReady() {
            return pageReady;
        }
    }

    static class RelatedClickListener implements View.OnClickListener {
        final Activity activity;
        final NewsEntity entity;

        RelatedClickListener(Activity activity, NewsEntity entity) {
            this.activity = activity;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            ArticleRouter.openArticle(entity, activity, "1");
        }
    }
}
