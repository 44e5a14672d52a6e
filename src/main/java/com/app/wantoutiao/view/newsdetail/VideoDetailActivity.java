/*
 * Shows one video article. A detail request fills a comment list whose header holds the title, the
 * counts, the praise state and a related-video list, and the response decides whether the video
 * plays in a native player or in a WebView inflated on first use. setTranslucentStatus sends the
 * request and refreshView applies the result. Tapping a related video reloads the page in place:
 * it changes articleId and sourceType, then calls the request again with refresh false, which
 * keeps the related list. While the WebView plays and hasTask() is true, a Timer counts read
 * seconds and posts to the main-thread handler, and requestReadReward then asks once per article,
 * tracked in a static map. Lifecycle callbacks pause and resume the players and the timer, and
 * orientation changes swap between the portrait layout and a full-screen web player.
 */
package com.app.wantoutiao.view.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.VideoContent;
import com.app.wantoutiao.callback.CommentCallback;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.dialog.ReportDialog;
import com.app.wantoutiao.custom.view.listivew.CommentListView;
import com.app.wantoutiao.custom.view.web.CustomWebView;
import com.app.wantoutiao.database.NewsDbManager;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.share.CollectManager;
import com.app.wantoutiao.share.CommentManager;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.InteractionManager;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.share.ShareHelper;
import com.app.wantoutiao.videoplayer.JCVideoPlayerStandard;
import com.app.wantoutiao.videoplayer.VideoPlayerController;
import com.app.wantoutiao.videoplayer.VideoPlayerHolder;
import com.app.wantoutiao.videoplayer.VideoPlayerManager;
import com.app.wantoutiao.videoplayer.VideoSettings;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.adapter.NewsListAdapter;
import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener , DialogManager.DialogListener {

    /**
     * Current orientation. onConfigurationChanged updates it, and toggleFullScreen and
     * onBackPressed read it to pick the next orientation.
     */
    private Boolean isPortrait = true;
    private FrameLayout laudContainer;

    /**
     * Container that holds either player. The web player gives it a scaled 315 height, and an
     * in-place switch to the native player copies that player's measured height into it.
     */
    private View playLayout;
    private JCVideoPlayerStandard videoPlayer;

    private CommentCallback commentCallback;

    //h5
    private View webPlayerLayout;
    /**
     * The web player views stay null until initWebPlayer inflates the stub, so every use of them
     * is null-checked.
     */
    private CustomWebView webView;
    View videoLoadView;

    CommentListView commentListView;
    TextView commentCountView;
    private TextView shareCountView;
    private ImageView collectView;
    private View bottomMenuLayout;
    View fullscreenView;
    LoadView2 loadView;
    private ShareHelper shareHelper;

    private TextView praiseView;
    private TextView timeView;
    private TextView playCountView;
    private TextView titleView;
    private ListView aboutListView;

    private ReportDialog mReportDialog;

    /**
     * Last detail returned by the server. It is null until the first successful response and is
     * replaced on each in-place switch; click handlers check it before acting.
     */
    VideoContent videoContent;

    /**
     * Request keys read from the intent extras parameter1 and parameter2. A related-video tap
     * overwrites both before the next request.
     */
    String articleId;
    String sourceType;
    /**
     * These are static, so they outlive this instance. onDestroy sets the position back to -1, and
     * startVideoPlayer takes its resume branch only when the position is above zero on a full
     * load.
     */
    private static int savedPlayPosition = -1;
    private static String cachedVideoUrl;
    private static Object[] cachedVideoArgs;
    
    /**
     * Set while a reward request is pending or done, so repeated handler messages don't send it
     * again. It is cleared on a request error.
     */
    boolean rewardStarted;
    /**
     * Reward timer state: rewardTime is the target in seconds from the response, and readSeconds
     * counts ticks. The Timer is cancelled in onPause and when the target is reached, and onResume
     * creates a new one.
     */
    Timer rewardTimer;
    int rewardTime;
    int readSeconds;

    /**
     * Articles the reward endpoint has already answered, keyed and valued by articleId. Because
     * the map is static, it holds for every instance in the process.
     */
    static HashMap<String, String> rewardedArticleIds = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate, so they are already in place while the base
        // class's onCreate runs. The intent extras are read here too, before the first request
        // needs them.
        requestTag = "VideoDetailActivity";
        gestureEnabled = false;
        readIntentParams();
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_video);
        tintEnabled = true;
        setStatusBarColor(R.color.common_black_color);

        // Views are bound before the request starts, because its callbacks use loadView and the
        // header views.
        initViews();

        setTranslucentStatus(true);
        // Applies the local collect state for the intent's articleId at once. It returns early
        // when hasTask() is true, since refreshView then takes the state from the response.
        refreshCollectState();
    }

    /**
     * Binds the fixed views and builds the comment-list header. The web player views are not bound
     * here because they live in a ViewStub.
     */
    private void initViews() {
        setTitleBarVisible(false);
        commentListView = (CommentListView) findViewById(R.id.prlv_listview);

        loadView = (LoadView2) findViewById(R.id.lv_loadview);
        commentCountView = (TextView) findViewById(R.id.tv_commentSum);
        shareCountView = (TextView) findViewById(R.id.tv_shareSum);
        collectView = (ImageView) findViewById(R.id.iv_collect);
        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.vps_videoplayer);
        playLayout = findViewById(R.id.fl_paly_layout);

        View tvComment = findViewById(R.id.tv_comment);
        // The multiplication runs before the integer division. On a screen 1080 pixels wide the
        // width is 1080 * 3 / 7 = 462.
        tvComment.getLayoutParams().width = ScreenUtils.getScreenWidth() * 3 / 7;
        View commentLayout = findViewById(R.id.newsDetail_comment_layout);

        bottomMenuLayout = findViewById(R.id.bottom_menu_layout);
        View shareView = findViewById(R.id.iv_share);
        View reportView = findViewById(R.id.iv_report);

        reportView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        collectView.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        loadView.setErrorClickListener(this);

        //设置comment的头部
        View headerView = getLayoutInflater().inflate(R.layout.layout_comment_video_head, null);
        // The header is inflated without a parent and added to the list, so it scrolls with the
        // comments as position 0. scrollToComments relies on that position.
        TextView relatedVideo = (TextView) headerView.findViewById(android.R.id.text1);
        relatedVideo.setText("相关视频");

        praiseView = (TextView) headerView.findViewById(R.id.tv_zan);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        playCountView = (TextView) headerView.findViewById(R.id.tv_playcount);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        aboutListView = (ListView) headerView.findViewById(R.id.lv_aboutlist);
        laudContainer = (FrameLayout) headerView.findViewById(R.id.fl_laud_container);

        laudContainer.setOnClickListener(this);
        commentListView.addHeaderView(headerView);
        commentListView.setFooterColor(R.color.news_detail_page_bg);
    }

    /**
     * Configures the WebView once, right after initWebPlayer inflates it.
     */
    private void initWebView() {
        // Uses the same scaled 315 height that exitLandscapeLayout restores after landscape.
        ScreenUtils.setHeightScaled(playLayout, 315);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        try {
            // setJavaScriptEnabled is wrapped so that a failure is only logged and the other
            // settings still apply.
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed-content mode exists from API 21 on. Here it lets HTTPS pages load HTTP resources.
        if(Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Navigation stays inside this WebView. SSL errors cancel the load, and returning true
        // from shouldOverrideUrlLoading stops link targets from loading at all, so only URLs
        // passed to loadUrl are shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // When loading finishes, the loading view hides and the fullscreen view shows,
                // each only if it is currently in the opposite state.
                if (videoLoadView != null && videoLoadView.getVisibility() == View.VISIBLE) {
                    videoLoadView.setVisibility(View.GONE);
                }
                if (fullscreenView != null && fullscreenView.getVisibility() == View.GONE) {
                    fullscreenView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading view appears again for each new page, and onPageFinished hides it.
                if (videoLoadView != null && videoLoadView.getVisibility() == View.GONE) {
                    videoLoadView.setVisibility(View.VISIBLE);
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        // Handles HTML5 full-screen video. It attaches the page's custom view to the window's
        // decor view and restores the window on hide; the three fields hold values only between
        // show and hide.
        webView.setWebChromeClient(new WebChromeClient() {

            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;
            private int mOriginalSystemUiVisibility;


            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                // Delegates to the two-argument overload, then sets the full-screen window flag in
                // either case.
                onShowCustomView(view, callback);
                //通过设置WindowManager的添加属性来实现网页全屏播放网络视频
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onHideCustomView() {
                // Returns early when nothing is shown, so a second hide call does nothing.
                if (mCustomView == null) {
                    return;
                }
                // 清除全屏
                FrameLayout decor = (FrameLayout) getWindow().getDecorView();
                // The steps run in reverse of onShowCustomView: the view leaves the decor, the
                // saved system UI flags come back, the page is told through its callback, then the
                // window flags are cleared and fullscreenView's tag is set back to false.
                decor.removeView(mCustomView);
                mCustomView = null;
                decor.setSystemUiVisibility(mOriginalSystemUiVisibility);

                // 回调appCallback
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                fullscreenView.setTag(false);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback appCallback) {
                // 如果已有全屏视图，则先退出全屏
                if(mCustomView != null) {
                    onHideCustomView();
                    return;
                }
                mCustomView = view;
                mCustomViewCallback = appCallback;
                // The decor's current system UI flags are saved before the low-profile flag goes
                // on, so onHideCustomView can restore them.
                mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                FrameLayout decor = (FrameLayout) getWindow().getDecorView();
                // An activity window's decor view is a FrameLayout, so the cast holds and the
                // custom view is laid over the whole window.
                decor.addView(mCustomView);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // fullscreenView's tag records whether a page's custom view is showing: true here,
                // false after hide.
                fullscreenView.setTag(true);
            }


        });
    }
    
    /**
     * With no intent, articleId and sourceType stay null.
     */
    private void readIntentParams() {
        Intent intent = getIntent();
        if(intent != null) {
            articleId = intent.getStringExtra("parameter1");
            sourceType = intent.getStringExtra("parameter2");
        }
    }

    /**
     * Fetches the video detail and, on a no-error response, ends in refreshView. refresh is true
     * for the first load and for the error-page retry, and false when a related video is opened in
     * place.
     */
    private void setTranslucentStatus(final boolean refresh) {
        HashMap<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null id into the text "null" rather than a null map value.
        map.put("articleId", articleId + "");
        map.put("sourceType", sourceType + "");
        // uid is added only when hasTask() is true; otherwise the request carries just the two
        // keys.
        if (UserInforManager.getInstance().hasTask()) {
            map.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
        }
        ResponseCallback<DataBean<VideoContent>> callback = new ResponseCallback<DataBean<VideoContent>>() {
            @Override
            public void onStart() {
                // Only a full load shows the loading page. An in-place switch keeps the current
                // page visible while the request runs.
                if (refresh && loadView != null) {
                    loadView.showLoading(null);
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError apiError) {
                // Without loadView, errors fall back to a toast even on a full load.
                if (!refresh || loadView == null) {
                    ToastUtil.showText("服务器连接失败,请稍候再试");
                } else {
                    loadView.showErrorWithMessage(AppApplication.getInstance().getString(R.string.neterror_click));
                }
            }

            @Override
            public void onSuccess(DataBean<VideoContent> response) {
                if (response.noError()) {
                    // refreshView runs even when data is null and shows its own error. The comment
                    // list loads only for a non-null result, using the id the server returned.
                    videoContent = response.getData();
                    refreshView(refresh);
                    if (videoContent != null) {
                        commentListView.load(activity, videoContent.getArticleId(), requestTag);
                    }
                    return;
                }
                // A server-side error message goes to the error page on a full load, where a tap
                // retries, and to a toast on an in-place switch.
                if (refresh) {
                    loadView.showErrorWithMessage(response.getMsg());
                } else {
                    ToastUtil.showText(response.getMsg());
                }
            }
        };
        // The TypeToken's generic type lets the response body be parsed into
        // DataBean<VideoContent>.
        requestGet("http://api.videonews.example/news/videoDetail", new TypeToken<DataBean<VideoContent>>(){}.getType(), map, callback);
    }

    /**
     * 请求结束后刷新界面
     * @param refresh	是否试试刷新界面的其他内容，还是只要刷新播放所需的内容
     */
    private void refreshView(boolean refresh) {
        // A null value means the response carried no detail. A full load shows the retryable error
        // page and an in-place switch shows only a toast.
        if(videoContent == null) {
            if(!refresh) {
                ToastUtil.showCenterText(DataBean.getErrorMsg());
            } else {
                loadView.showErrorWithMessage(DataBean.getErrorMsg());
            }
        } else {
            // When both links are empty, only a toast shows and the rest of this block is skipped,
            // including the player choice and the related-list selection. The counts and header
            // below still update.
            if(TextUtils.isEmpty(videoContent.getVideoUrl()) && TextUtils.isEmpty(videoContent.getVideoCurl())) {
                ToastUtil.showCenterText("没有获取到视频链接,无法播放");
            } else {
                /**
                 * 1 表示播放videoUrl，如果videoUrl为空则播放videoCurl；
                 * 2、3 表示播放videoCurl，如果videoCurl为空则播放videoUrl；
                 * 其他值表示视频无法播放
                 */
                if(TextUtils.equals(videoContent.getUrlStatus(), "1")) {
                    // With an empty videoUrl the native player starts, and a visible web player is
                    // hidden and paused so that only one player shows.
                    if(TextUtils.isEmpty(videoContent.getVideoUrl())) {
                        startVideoPlayer(refresh);
                        if(webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) {
                            webPlayerLayout.setVisibility(View.GONE);
                            if(webView != null) webView.pauseWebView();
                        }
                    } else {
                        // Switching to the web player first hides a visible native player and
                        // calls the static JCVideoPlayerStandard.w(). initWebPlayer inflates the
                        // web views only on first use.
                        if(videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE) {
                            videoPlayer.setVisibility(View.GONE);
                            JCVideoPlayerStandard.w();
                        }
                        initWebPlayer();
                        if(webPlayerLayout != null) {
                            webPlayerLayout.setVisibility(View.VISIBLE);
                            if(webView != null) webView.loadUrl(videoContent.getVideoUrl());
                        }
                    }
                } else if(TextUtils.equals(videoContent.getUrlStatus(), "2")) {
                    if(TextUtils.isEmpty(videoContent.getVideoCurl())) {
                        if(videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE) {
                            videoPlayer.setVisibility(View.GONE);
                            JCVideoPlayerStandard.w();
                        }
                        initWebPlayer();
                        if(webPlayerLayout != null) {
                            webPlayerLayout.setVisibility(View.VISIBLE);
                            if(webView != null) webView.loadUrl(videoContent.getVideoUrl());
                        }
                    } else {
                        startVideoPlayer(refresh);
                        if(webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) {
                            webPlayerLayout.setVisibility(View.GONE);
                            if(webView != null) webView.pauseWebView();
                        }
                    }
                } else if(TextUtils.equals(videoContent.getUrlStatus(), "3")) {
                    if(!TextUtils.isEmpty(videoContent.getVideoCurl())) {
                        startVideoPlayer(refresh);
                        if(webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) {
                            webPlayerLayout.setVisibility(View.GONE);
                            if(webView != null) webView.pauseWebView();
                        }
                    } else {
                        if(videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE) {
                            videoPlayer.setVisibility(View.GONE);
                            JCVideoPlayerStandard.w();
                        }
                        initWebPlayer();
                        if(webPlayerLayout != null) {
                            webPlayerLayout.setVisibility(View.VISIBLE);
                            if(webView != null) webView.loadUrl(videoContent.getVideoUrl());
                        }
                    }
                } else {
                    // An unknown status shows an upgrade toast. On a full load the page is left
                    // through onBackPressed; an in-place switch stays on the current page.
                    ToastUtil.showCenterText("视频类型无法播放,请升级版本");
                    if(refresh) onBackPressed();
                }
                // After an in-place switch, the existing related-list adapter marks the new
                // article as selected and redraws. On the first full load no adapter exists yet at
                // this point; it is built below.
                if(aboutListView != null && aboutListView.getAdapter() != null) {
                    NewsListAdapter listAdapter = (NewsListAdapter) aboutListView.getAdapter();
                    listAdapter.setSelectedArticleId(videoContent.getArticleId());
                    listAdapter.notifyDataSetChanged();
                }
            }
            // The comment count stays hidden at "0", and a visible count is hidden again when a
            // later article has none.
            if(commentCountView != null && !"0".equals(videoContent.getCommentNum())) {
                commentCountView.setText(videoContent.getCommentNum());
                commentCountView.setVisibility(View.VISIBLE);
            } else if(commentCountView != null && commentCountView.getVisibility() == View.VISIBLE){
                commentCountView.setVisibility(View.GONE);
            }
            // A non-empty, non-zero share count resizes the label to wrap its text in both
            // directions. Otherwise the label keeps its layout size and its earlier text.
            if(!TextUtils.isEmpty(videoContent.getShareNum()) && !"0".equals(videoContent.getShareNum())) {
                shareCountView.setText(videoContent.getShareNum());
                RelativeLayout.LayoutParams shareLayoutParams = (RelativeLayout.LayoutParams) shareCountView.getLayoutParams();
                if(shareLayoutParams != null) {
                    shareLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    shareLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    shareCountView.setLayoutParams(shareLayoutParams);
                }
            }
            titleView.setText(videoContent.getArticleTitle());
            timeView.setText(videoContent.getArticleTime());
            playCountView.setText(videoContent.getClickNum());
            praiseView.setText(videoContent.getPraiseNum());
            // The related list is built only on a full load. In-place switches keep the first
            // article's list and move its selection instead.
            if(refresh) {
                if(aboutListView != null && videoContent.getRelatedVideo() != null && videoContent.getRelatedVideo().size() > 0) {
                    if(aboutListView.getVisibility() == View.GONE) {
                        findViewById(R.id.il_aboutlist_title).setVisibility(View.VISIBLE);
                        aboutListView.setVisibility(View.VISIBLE);
                    }
                    // maxAdPosition is the ad position of the last entry in adList, or 0 when the
                    // list is missing, empty or ends in null. For example, three ads whose last
                    // has position 9 give 9. The same related list is then passed to the adapter,
                    // so whatever AdHelper does to it appears in the rows.
                    int maxAdPosition = (videoContent.getAdList() != null && videoContent.getAdList().size() > 0 && videoContent.getAdList().get(videoContent.getAdList().size() - 1) != null) ? ((NativeAd) videoContent.getAdList().get(videoContent.getAdList().size() - 1)).getAdPosition() : 0;
                    SimpleArrayMap<Integer, NewsEntity> adMap = AdHelper.buildAdPositionMap(videoContent.getAdList(), null);
                    AdHelper.insertMappedAdsWithTail(videoContent.getRelatedVideo(), adMap, maxAdPosition, 0, 0, 0, null);
                    NewsListAdapter listAdapter = new NewsListAdapter(videoContent.getRelatedVideo(), this, videoContent.getArticleId());
                    aboutListView.setAdapter(listAdapter);
                    // The nested list sits in the comment list's header, so
                    // ScreenUtils.setListViewHeight gives it a fixed height.
                    ScreenUtils.setListViewHeight(aboutListView, 80);
                    aboutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 在当前页面加载点击的相关视频
                            Object item = parent.getItemAtPosition(position);
                            // Rows that are not a NewsEntity are ignored.
                            if (item instanceof NewsEntity) {
                                NewsEntity bean = (NewsEntity) item;
                                // Type-5 ads are drawn as plain rows, so their click is
                                // routed here.
                                if ("9".equals(bean.getArticleType()) && bean.getNativeAd() != null && "5".equals(bean.getNativeAd().getAdType())) {
                                    ArticleRouter.openArticle(bean, VideoDetailActivity.this, "2");
                                } else {
                                    articleId = bean.getArticleId();
                                    // sourceType is reset too, so the request is made for a
                                    // related video.
                                    sourceType = "2";
                                    // refresh false keeps the header list, reports errors as
                                    // toasts and plays the new video at once through
                                    // startVideoPlayer's in-place branch.
                                    setTranslucentStatus(false);
                                }
                            }
                        }
                    });
                } else if(aboutListView != null) {
                    // A full load with no related videos hides both the list and its title.
                    findViewById(R.id.il_aboutlist_title).setVisibility(View.GONE);
                    aboutListView.setVisibility(View.GONE);
                }
            }

            // Reads the praise state for articleId, which on an in-place switch already holds the
            // tapped article.
            refreshPraiseState();
            // With hasTask() true, the collect state comes from the response. Otherwise it comes
            // from local collect data, applied here only on in-place switches because onCreate
            // already applied it for the intent's article.
            if(UserInforManager.getInstance().hasTask()) {
                if(videoContent.getIsCollect()) {
                    collectView.setImageResource(R.drawable.infor_tabbar_collection_vis);
                    collectView.setTag(true);
                } else {
                    collectView.setImageResource(R.drawable.detail_collect_black_selector);
                    collectView.setTag(false);
                }
            } else if(!refresh) {
                refreshCollectState();
            }
            if(refresh) {
                // Full-load styling: the loading page goes away, and the video title bar gets its
                // back icon, no divider and a transparent background.
                loadView.hide();
                ((ImageView)findViewById(R.id.page_head_back_video)).setImageResource(R.drawable.common_backbtn_icon);
                findViewById(R.id.driver_video).setVisibility(View.GONE);
                findViewById(R.id.video_titlelayout).setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            // The read-reward timer starts only when the web player is showing, the user passes
            // hasTask(), the article is marked as rewarded and rewardedArticleIds has no entry for
            // it yet. The map is static, so an entry blocks another attempt for the rest of the
            // process.
            if(webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE && UserInforManager.getInstance().hasTask() && videoContent.getIsReward() && rewardedArticleIds.get(articleId) == null) {
                // For example, getReadRewardTime() of 30 resets the count to 0, and the timer
                // posts the request after about 30 one-second ticks.
                rewardTime = videoContent.getReadRewardTime();
                readSeconds = 0;
                startRewardTimer();
            }
        }
    }

    /**
     * Starts counting read seconds from the current readSeconds value, which callers set or keep.
     */
    private void startRewardTimer() {
        // Any earlier timer is cancelled first, so at most one is counting.
        if(rewardTimer != null) rewardTimer.cancel();
        rewardTimer = new Timer();
        // The task runs on the Timer's own thread, once a second after a one-second delay.
        // refreshView resets readSeconds, so each article counts its own read time. The
        // request itself is sent from handler.
        rewardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                readSeconds++;
                // With rewardTime 30, the thirtieth tick reaches 30, posts message 0 if hasTask()
                // is still true, and cancels the timer from inside its own task, so no further
                // tick follows. A rewardTime of 0 or less fires on the first tick.
                if(readSeconds >= rewardTime) {
                    if(UserInforManager.getInstance().hasTask()) {
                        handler.sendEmptyMessage(0);
                    }
                    if(rewardTimer != null) {
                        rewardTimer.cancel();
                        rewardTimer = null;
                    }
                }
            }
        }, 1000L, 1000L);
    }

    private void initWebPlayer() {
        // Runs once: after the stub is inflated both fields are set, so later calls skip this
        // block. The inflated views are then looked up by their own ids.
        if(webPlayerLayout == null && webView == null) {
            try {
                ViewStub webViewStub = (ViewStub) findViewById(R.id.viewstu_web);
                if (webViewStub != null) {
                    webViewStub.inflate();
                    webViewStub.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView = (CustomWebView) findViewById(R.id.video_webview);
            videoLoadView = findViewById(R.id.video_load);
            webPlayerLayout = findViewById(R.id.rl_web_player);
            fullscreenView = findViewById(R.id.view_fullscreen);
            // The full-screen button's click reaches onClick, which switches orientation.
            fullscreenView.setOnClickListener(this);
            // initWebView runs after fullscreenView is found, because its chrome client sets that
            // view's tag.
            initWebView();
        }
    }

    /**
     * Runs on the main thread through handler. It sends a signed request with type "2", plus the
     * uid when hasTask() is true.
     */
    final void requestReadReward() {
        // Set before the request is built, so later handler messages stop calling this method.
        rewardStarted = true;
        UrlEncodedParams params = new UrlEncodedParams();
        if(UserInforManager.getInstance().hasTask()) params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        params.putEncoded("type", "2");
        RequestHelper.signParams(params);
        ResponseCallback<DataBean<GetTaskBean>> callback = new ResponseCallback<DataBean<GetTaskBean>>() {
            @Override
            public void onSuccess(DataBean<GetTaskBean> response) {
                if (response.noErrorData()) {
                    // When the read-video task is granted, the response's cash and gold replace
                    // the user's task values. If hasTask() has turned false in the meantime, a
                    // re-login toast shows instead.
                    if (UserInforManager.getInstance().hasTask() && response.getData().getIsGetTask("阅读视频")) {
                        UserInforManager.getInstance().getUserInfor().getTask().setCash(response.getData().getCash());
                        UserInforManager.getInstance().getUserInfor().getTask().setGold(response.getData().getGold());
                    } else if (!UserInforManager.getInstance().hasTask()) {
                        ToastUtil.showCenterText("账户异常已退出,请重新登录");
                    }
                    // Any no-error response records the video as rewarded, even when the task was
                    // not granted or the user was logged out. The entry makes refreshView skip the
                    // timer for this article.
                    if (rewardedArticleIds != null) {
                        rewardedArticleIds.put(articleId, articleId);
                    }
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                // A failed request clears the flag, but the timer has already stopped. A new
                // attempt needs refreshView to reset the count, because onResume restarts the
                // timer only while readSeconds is below rewardTime.
                rewardStarted = false;
            }
        };
        RequestHelper.sendRequest("http://api.videonews.example/taskcenter/getReadReward", new TypeToken<DataBean<GetTaskBean>>(){}.getType(), requestTag, params, callback);
    }

    /**
     * @param refresh   是否为首次加载；首次加载且存在断点时继续播放断点的视频
     */
    private void startVideoPlayer(boolean refresh) {
        // Returns without effect when the player view is missing. The player receives the whole
        // VideoContent through a() before any branch picks the link to load.
        if (videoPlayer == null) return;
        videoPlayer.a(videoContent);
        // In-place switch: when the player's measured height is non-zero and differs from the
        // container's, the container takes that height, so a container sized for the web player
        // fits the native one again. A zero height, as before the first layout, leaves the
        // container unchanged.
        if (!refresh) {
            videoPlayer.setVisibility(View.VISIBLE);
            int playHeight = videoPlayer.getHeight();
            if (playLayout != null) {
                ViewGroup.LayoutParams layoutParams = playLayout.getLayoutParams();
                if (layoutParams != null && playHeight != 0 && layoutParams.height != playHeight) {
                    layoutParams.height = playHeight;
                    playLayout.requestLayout();
                }
            }

            videoPlayer.a(videoContent.getVideoCurl()
                    , 0
                    , videoContent.getArticleTitle()
                    , videoContent.getPlotImg());
            videoPlayer.F();
            // Records a related-video play as a Baidu Mobile Stats event with id "005".
            StatService.onEvent(this, "005", "视频相关点击播放(1.0.8.1)", 1);
        } else if (savedPlayPosition <= 0) {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.a(videoContent.getVideoCurl()
                    , 0
                    , videoContent.getArticleTitle()
                    , videoContent.getPlotImg());
            videoPlayer.F();
        } else {    //继续播放断点的视频
            videoPlayer.setVisibility(View.VISIBLE);
            // The resume path uses the cached URL and arguments rather than this response's links,
            // then hands savedPlayPosition to the player.
            videoPlayer.a(cachedVideoUrl, 0, cachedVideoArgs);
            videoPlayer.a(savedPlayPosition);
            videoPlayer.b();
            videoPlayer.c();
            VideoPlayerHolder.setCurrentPlayer(videoPlayer);
            try {
                // The shared MediaPlayer is started directly. MediaPlayer.start throws
                // IllegalStateException when the player is in the wrong state; that is only
                // logged, and the controller is attached either way.
                VideoSettings.getInstance().mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            VideoPlayerController.getInstance(this).attach(this, videoPlayer);
        }
    }

    /**
     * 刷新收藏状态
     */
    private void refreshCollectState() {
        // Skips when there is no id, and when hasTask() is true because refreshView then sets the
        // icon from the response. The icon's tag holds the collected flag that toggleCollect
        // reads.
        if(TextUtils.isEmpty(articleId) || UserInforManager.getInstance().hasTask()) return;
        boolean isCollected = CollectManager.getInstance().isCollected(articleId);
        if(collectView != null && isCollected) {
            collectView.setImageResource(R.drawable.infor_tabbar_collection_vis);
            collectView.setTag(true);
        } else if(collectView != null){
            collectView.setImageResource(R.drawable.detail_collect_black_selector);
            collectView.setTag(false);
        }
    }

    private void refreshPraiseState() {
        // The laud container's tag is non-null in both cases: the content while praise is still
        // possible, and true once it has been given. onLaudClick requires a non-null tag, so taps
        // before the first response do nothing.
        if(!InteractionManager.getInstance().isLauded(articleId, true)) {
            praiseView.setEnabled(true);
            laudContainer.setTag(videoContent);
        } else {
            praiseView.setEnabled(false);
            laudContainer.setTag(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v==null)
            return;
        // Handles the clicks registered in initViews, the error page's retry and the full-screen
        // view. Other ids fall through.
        switch (v.getId()){
            case R.id.tv_comment:
                openComment();
                break;

            case R.id.iv_collect:
                toggleCollect();
                break;

            case R.id.iv_share:
                shareArticle();
                break;

            case R.id.newsDetail_comment_layout:
                scrollToComments();
                break;

            case R.id.iv_report:
                showReportDialog();
                break;

            case R.id.fl_laud_container:
                onLaudClick(v);
                break;

            case R.id.error_page:
                // Retry reloads as a full load with the current articleId and sourceType.
                setTranslucentStatus(true);
                break;
            case R.id.view_fullscreen:
                toggleFullScreen();
                break;
        }
    }

    private void showReportDialog() {
        // The dialog is built once and reused. A report needs loaded content.
        if (mReportDialog == null) {
            mReportDialog = new ReportDialog(activity);
        }
        if (videoContent != null) mReportDialog.showReport(videoContent.getArticleId(), "1", "1");
    }

    private void onLaudClick(View v) {
        // Praise is sent only after content has loaded and refreshPraiseState has set the tag; the
        // tapped view is the laud container.
        if (videoContent != null && laudContainer != null && laudContainer.getTag() != null) {
            InteractionManager.getInstance().praise((FrameLayout) v, null);
        }
    }

    private void toggleFullScreen() {
        // Only requests the orientation. onConfigurationChanged then updates isPortrait and the
        // layout.
        if(isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void shareArticle() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        shareHelper.showShareDialog(videoContent, "7");
    }

    private void toggleCollect() {
        if (videoContent != null && collectView != null) {
            Object tag = collectView.getTag();
            // A tag of true means collected; a null or false tag means the tap adds. The icon and
            // tag change only when CollectManager reports success; otherwise a failure toast
            // leaves both as they were.
            if (tag != null && (boolean) tag) {
                if (CollectManager.getInstance().removeCollect(videoContent.getArticleId())) {
                    ToastUtil.showIconText(R.drawable.infor_pop_collection_cancel, "取消收藏");
                    collectView.setImageResource(R.drawable.detail_collect_black_selector);
                    collectView.setTag(false);
                } else
                    ToastUtil.showIconText(R.drawable.handle_fail, "操作失败");
            } else {
                if (CollectManager.getInstance().addCollect(videoContent.getArticleId())) {
                    ToastUtil.showIconText(R.drawable.infor_pop_collection_yes, "收藏成功");
                    collectView.setImageResource(R.drawable.infor_tabbar_collection_vis);
                    collectView.setTag(true);
                } else
                    ToastUtil.showIconText(R.drawable.handle_fail, "操作失败");
            }
        } else
            ToastUtil.showIconText(R.drawable.handle_fail, "操作失败");
    }

    private void togglePraise() {
        // 已点赞则取消点赞，否则点赞
        int praiseNum = 0;
        if (praiseView != null && videoContent != null) {
            Object tag = praiseView.getTag();
            UrlEncodedParams urlEncodedParams = new UrlEncodedParams();
            try {
                if (tag != null && (boolean) tag) {
                    praiseView.setSelected(false);
                    praiseView.setTag(false);
                    praiseNum = Integer.valueOf(praiseView.getText().toString()) - 1;
                    urlEncodedParams.putEncoded("operateType","1");
                    sendPraiseRecord(false);
                } else {
                    praiseView.setSelected(true);
                    praiseView.setTag(true);
                    praiseNum = Integer.valueOf(praiseView.getText().toString()) + 1;
                    urlEncodedParams.putEncoded("operateType","0");
                    sendPraiseRecord(true);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            if (praiseNum >= 0)
                praiseView.setText("" + praiseNum);
            if (UserInforManager.getInstance().hasTask())
                urlEncodedParams.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            else
                urlEncodedParams.putEncoded("uid", "");
            urlEncodedParams.putEncoded("type", "0");
            urlEncodedParams.putEncoded("articleId", videoContent.getArticleId());
            urlEncodedParams.putEncoded("toUid", "");
            urlEncodedParams.putEncoded("commentId", "");
            urlEncodedParams.putEncoded("parentCmtId","");
            RequestHelper.signParams(urlEncodedParams);
            ResponseCallback<DataBean<Object>> callback = new ResponseCallback<DataBean<Object>>() {

                @Override
                public void onSuccess(DataBean<Object> response) {
                }

                @Override
                public void onError(com.android.volley.VolleyError error) {
                }
            };

            requestPost("http://api.videonews.example/comment/praise", new TypeToken<DataBean<Object>>() {}.getType(), urlEncodedParams, callback);
        } else
            ToastUtil.showIconText(R.drawable.handle_fail, "点赞失败");
    }

    /**
     * 打开评论框
     */
    private void openComment() {
        // The callback is created on the first tap and reused, so every comment posted from this
        // page goes through the same instance.
        if (commentCallback == null) {
            commentCallback = new CommentCallback() {


                @Override
                public void commentStart() {
                }

                @Override
                public void commentFail(com.android.volley.VolleyError error) {
                }

                @Override
                public void commentSuccess(NewsComment newsComment) {
                    if (commentListView != null) {
                        commentListView.addComment(newsComment);
                        if (commentCountView != null) {
                            // For example, a count of "12" becomes "13". Empty or non-numeric text
                            // counts as 0 and becomes "1".
                            commentCountView.setText("" + (NumberUtil.parseIntOrDefault(commentCountView.getText().toString(), 0) + 1));
                            // The count may have been gone at zero comments, so it is made visible
                            // after the first one.
                            if (commentCountView.getVisibility() == View.GONE) {
                                commentCountView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            };
        }
        // The comment is posted against articleId, which follows in-place switches.
        CommentManager.getInstance().show(this, requestTag, articleId, null, commentCallback);
    }

    private void scrollToComments() {
        if(commentListView != null) {
            // Position 0 is the header. When it is the last visible row, the list jumps to the
            // first comment; otherwise it goes back to the header.
            if(commentListView.getLastVisiblePosition() == 0) {
                commentListView.setSelection(1);
            } else {
                commentListView.setSelection(0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: the video player manager may consume the press first, and landscape then
        // returns to portrait instead of leaving the page.
        if(VideoPlayerManager.handleBackPress()) return;
        if(!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            ActivityStackManager.getInstance().finishTopActivity();
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK passes a boolean extra to the comment list. Other results
        // that carry data go to the share SDK, where errors are only logged.
        if(requestCode == 1 && resultCode == RESULT_OK && data != null) {
            if(commentListView != null) commentListView.notifyAdapter(data.getBooleanExtra("parameter1", false));
        } else if(data != null){
            try {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web player resumes only when it is the visible one.
        if(webView != null && webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) webView.resumeWebView();
        // The timer restarts with the seconds counted before the pause, but only while the target
        // is not reached and every reward condition from refreshView still holds. For example,
        // paused at 12 of 30 seconds, it needs 18 more ticks after resume.
        if(rewardTimer == null && readSeconds < rewardTime && videoContent != null && videoContent.getIsReward() && webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE && UserInforManager.getInstance().hasTask() && rewardedArticleIds.get(articleId) == null) startRewardTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web player when it is showing, otherwise releases the native videos. The
        // reward timer is cancelled here and started again by onResume, keeping the seconds read.
        if(webView != null && webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) webView.pauseWebView();
        else VideoPlayerManager.releaseVideos();
        if(rewardTimer != null) {
            rewardTimer.cancel();
            rewardTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The static play position is reset, so the next instance starts videos from the beginning
        // rather than through the resume branch.
        DialogManager.getInstance().dismissNormalDialog();
        if(webView != null) webView.destroy();
        savedPlayPosition = -1;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isPortrait follows the applied configuration rather than the requested one. Other
        // orientation values leave it and the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
            enterLandscapeLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            isPortrait = true;
            exitLandscapeLayout();
        }
    }

    /**
     * 进入全屏模式
     */
    private void enterLandscapeLayout() {
        // The landscape layout applies only to the web player: the bottom menu and comment list
        // are hidden and the play container is set to fill its parent.
        if(webPlayerLayout != null && webPlayerLayout.getVisibility() != View.GONE) {
            if(bottomMenuLayout != null) bottomMenuLayout.setVisibility(View.GONE);
            if(commentListView != null) commentListView.setVisibility(View.GONE);
            if(playLayout != null) {
                RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
                playLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * 退出全屏模式
     */
    private void exitLandscapeLayout() {
        // Reverses enterLandscapeLayout for a visible web player and restores the scaled 315
        // height.
        if(webPlayerLayout != null && webPlayerLayout.getVisibility() == View.VISIBLE) {
            if(bottomMenuLayout != null && bottomMenuLayout.getVisibility() == View.GONE) bottomMenuLayout.setVisibility(View.VISIBLE);
            if(commentListView != null && commentListView.getVisibility() == View.GONE) commentListView.setVisibility(View.VISIBLE);
            if(playLayout != null) ScreenUtils.setHeightScaled(playLayout, 315);
        }
    }

    private void sendPraiseRecord(boolean result) {
        if (result) {
            NewsDbManager.getInstance().savePraiseState(true, videoContent.getArticleId(), true);
        } else {
            NewsDbManager.getInstance().savePraiseState(false, videoContent.getArticleId(), true);
        }
    }

    @Override
    public void onPositive() {

    }

    @Override
    public void onNegative() {

    }

    /**
     * A Handler built without a looper binds to the thread that creates the activity, so
     * requestReadReward runs there even though message 0 comes from the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The flag check drops messages while a request is pending or after one has
                    // been sent.
                    if (!rewardStarted) {
                        requestReadReward();
                    }
                    break;
            }
        }
    };

    /**
     * Puts only articleId and sourceType into the intent, as parameter1 and parameter2, the extras
     * readIntentParams reads.
     */
    public static void  start(Context context, String articleId, String sourceType
            , int position, String elementId, Object... parameters) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("parameter1",articleId);
        intent.putExtra("parameter2",sourceType);
        context.startActivity(intent);
    }
}
