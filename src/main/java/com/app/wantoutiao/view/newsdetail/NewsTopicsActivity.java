/*
 * Shows a topic page: a pull-to-refresh list of the topic's articles under two header views, one
 * holding a banner and summary and one holding a notice. onCreate reads the topic id from the
 * intent, and loadData posts the id, user id and page number with a NewsTopicsCallback.
 * showTopicInfo, given a loaded TopicNewsList, fills the headers and keeps the topic info that the
 * share dialog later uses. Item clicks are mapped past the headers into the article list, open the
 * article and mark it as seen.
 */
package com.app.wantoutiao.view.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.NewsListAdapter2;
import com.app.wantoutiao.base.BaseListActivity;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.TopicNewsList;
import com.app.wantoutiao.bean.news.TopicsInforBean;
import com.app.wantoutiao.callback.AspectRatioListener;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.share.ShareHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 专题页
 */
public class NewsTopicsActivity extends BaseListActivity<NewsEntity> implements AbsListView.OnScrollListener {
    private TextView headerTitle, summaryText, aboutText;
    private LinearLayout daoyuLayout;
    private CustomImageView bannerImage;

    private String topicId;
    /**
     * Copied from the topic info in showTopicInfo; notice is also shown as the about text.
     */
    private String articleNum, notice;
    TopicNewsList topicNewsList;
    private ShareHelper shareHelper;
    /**
     * Set by showTopicInfo and passed to the share dialog; it is still null if the menu is tapped
     * before any list has loaded.
     */
    private TopicsInforBean topicsInfo;
    /**
     * Created on the first banner load and reused for later reloads of the banner.
     */
    private AspectRatioListener bannerLoadCallback;
    private View headerView, aboutView;
    private boolean headerLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the tag is already set during the base class setup.
        requestTag = "NewsTopicsActivity";
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getStringExtra("parameter1");
            // An empty or missing id ends the page with an error toast. A null intent leaves
            // topicId null without this check.
            if (TextUtils.isEmpty(topicId)) {
                ToastUtil.showCenterText(getResources().getString(R.string.dataerror));
                finish();
            }
        }
        // Still called after finish(), because an Android activity must call super.onCreate or the
        // framework throws.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // The function icon in the page head opens the share dialog through onClick.
        setFunctionIcon(R.drawable.detail_menu_black_selector).setOnClickListener(this);
        // Headers are built only when the base class created the list; showTopicInfo relies on
        // headerView and aboutText being set here.
        if (listView != null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_topics_head, null);
            bannerImage = (CustomImageView) headerView.findViewById(R.id.civ_banner);
            summaryText = (TextView) headerView.findViewById(R.id.summary);
            daoyuLayout = (LinearLayout) headerView.findViewById(R.id.daoyu);
            ((ListView) listView.getRefreshableView()).addHeaderView(headerView);

            aboutView = LayoutInflater.from(this).inflate(R.layout.layout_topics_about, null);
            aboutText = (TextView) aboutView.findViewById(R.id.tv_about);
            ((ListView) listView.getRefreshableView()).addHeaderView(aboutView);
            // Both scroll callbacks of this class are empty.
            listView.setOnScrollListener((AbsListView.OnScrollListener) this);
        }
    }


    @Override
    protected void loadData(boolean setRefresh) {
        Map<String, String> params = new HashMap<String, String>();
        // A logged-out user is sent as uid 0.
        if (UserInforManager.getInstance().hasTask()) {
            params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
        } else {
            params.put("uid", "0");
        }
        params.put("speicalId", topicId);
        // pageIndex comes from the base list class and selects the page to fetch.
        params.put("page", pageIndex + "");
        // setRefresh is passed on to the callback that handles the answer.
        NewsTopicsCallback callback = new NewsTopicsCallback(this, setRefresh);
        requestPost("http://news-service.example/news/specialList", new TopicNewsListTypeToken(this).getType(), params, callback);
    }

    /**
     * Expects onViewsReady to have built the headers; headerView is used without a null check.
     */
    void showTopicInfo(TopicNewsList topicNewsList) {
        topicsInfo = topicNewsList.getArticleInfo();
        // The banner header is shown only when info exists and has a banner URL. Otherwise it is
        // hidden, and the summary and notice are left unchanged.
        if (topicsInfo != null && !TextUtils.isEmpty(topicsInfo.getBanner())) {
            headerView.setVisibility(View.VISIBLE);
            if (bannerLoadCallback == null) {
                bannerLoadCallback = new AspectRatioListener(bannerImage);
            }
            ImageLoader.getInstance().loadImageWithListenerAlt(bannerImage, topicsInfo.getBanner(), bannerLoadCallback);
            articleNum = topicsInfo.getArticleNum();
            notice = topicsInfo.getNotice();
            String summary = topicsInfo.getArticleSummary();
            aboutText.setText(notice);
            if (daoyuLayout != null) {
                // An empty summary hides daoyuLayout rather than leaving a blank section.
                if (TextUtils.isEmpty(summary)) {
                    daoyuLayout.setVisibility(View.GONE);
                } else {
                    daoyuLayout.setVisibility(View.VISIBLE);
                    summaryText.setText(summary);
                }
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;
        // page_head_function opens the share dialog through initViews. error_page starts a
        // refreshing load unless one is already running.
        switch (v.getId()) {
            case R.id.page_head_function:
                initViews();
                break;
            case R.id.error_page:
                if (!listView.isRefreshing()) {
                    loadData(true);
                }
                break;
        }
    }

    /**
     * Creates the share helper on first use, then shows the dialog with the current topic info and
     * type 1.
     */
    private void initViews() {
        initShareHelper();
        shareHelper.showShareDialog(topicsInfo, "1");
    }

    private void initShareHelper() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
    }


    /**
     * With two headers, a click at position 2 maps to items[0]. A position past the end is
     * clamped: for example, 9 with 5 items becomes 7 and then 4. A header click goes negative and
     * is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
        if (headerCount > 0) {
            position -= headerCount;
        }
        // On an empty list this clamp gives -1, which the next check rejects.
        if (position >= items.size()) {
            position = items.size() - 1;
        }
        if (position < 0) {
            return;
        }

        NewsEntity newsDetail = items.get(position);
        if (newsDetail != null) {
            ArticleRouter.openArticle(newsDetail, this, "1");
            TextView title = (TextView) view.findViewById(R.id.item_public_title);
            if (title != null) {
                // Disabling the title marks the row as read at once, and addSeenNews records the
                // id with the adapter class.
                title.setEnabled(false);
            }
            NewsListAdapter2.addSeenNews(newsDetail.getArticleId());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK only when data is present, and any exception it
        // throws is printed instead of crashing the page.
        if (data != null) {
            try {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both pull handlers only delegate to the base class.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        super.onPullUpToRefresh(refreshView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        super.onPullDownToRefresh(refreshView);
    }
}
