/*
 * Shows a news article as a web page and pays a reading reward once the reader has both stayed
 * long enough and scrolled far enough. onCreate reads the article id and source type from the
 * intent, builds the web view and posts a detail request. On success, showArticle loads the
 * article URL, attaches a scroll listener and starts a one-second timer. When a page finishes
 * loading, a script asks the page for its total height through the JavaScript bridge, and that
 * height becomes the scroll threshold. Timer ticks and scroll events both check the shared flags
 * timeReached, scrolledEnough and rewardRequesting, and whichever condition is met last calls
 * requestReward.
 */
package com.app.wantoutiao.view.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.app.utils.util.LogUtil;
import com.app.utils.util.NumberUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.bean.news.NewsContent;
import com.app.wantoutiao.callback.ListStateCallback;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.SlideSelectView;
import com.app.wantoutiao.custom.view.dataview.DetailNewsView;
import com.app.wantoutiao.custom.view.web.CustomWebView;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.CacheCleaner;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.share.ShareHelper;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * H5新闻分享页
 */

@SuppressLint("JavascriptInterface")
public class NewsH5_Share_NoCommentActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout webContainer;
    ProgressBar progressBar;
    NewsContent newsContent;
    String articleId;
    private CustomWebView webView;
    LoadView2 loadView;
    private String sourceType;
    int scrollY;
    ShareHelper shareDialog;
    /**
     * Static, so it outlives this activity: an id stored here after a successful reward stops
     * later openings of the same article from starting the timer, the scroll listener or another
     * reward request.
     */
    static HashMap<String, String> rewardedArticles = new HashMap<String, String>();

    /**
     * Number of timer ticks, one per second after a one-second delay, compared against
     * rewardDelay.
     */
    int elapsedSeconds;
    /**
     * Seconds of reading needed, parsed from the article's reward time with a fallback of 30.
     */
    public int rewardDelay;
    Timer rewardTimer;
    /**
     * Set by the timer thread once elapsedSeconds reaches rewardDelay; it is one of the two
     * conditions for a reward.
     */
    boolean timeReached;
    /**
     * Set before the reward request is sent and cleared on a network error or a failed response,
     * so the timer and scroll paths do not both post a request.
     */
    boolean rewardRequesting;
    /**
     * Becomes true once the accumulated scroll passes scrollThreshold and is never reset within
     * this activity.
     */
    boolean scrolledEnough;
    /**
     * Stays 0 until the bridge call after page load, so before that any positive net scroll
     * already counts as enough.
     */
    int scrollThreshold;  //网页通过JS回传的页面总高度
    /**
     * Runs on the main thread and receives work from two other sources: progress updates from the
     * chrome client (what 556) and the reward timer thread (what 3).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg) {
                switch (msg.what) {
                    case 556:
                        // arg1 carries the load percentage from onProgressChanged; for example, 60
                        // only moves the bar, while 100 also hides it.
                        int progress = msg.arg1;
                        if (progressBar != null && NewsH5_Share_NoCommentActivity.this != null
                                && ! NewsH5_Share_NoCommentActivity.this.isFinishing()) {

                            LogUtil.log("gzq", "progress   " + progress);
                            progressBar.setProgress(progress);
                            if (progress == 100) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Sent once by the timer thread after the delay; the scroll condition is
                    // checked again here, and if it is not met yet, the scroll listener sends the
                    // request later instead.
                    case 3:
                        //阅读时间已到，满足条件时请求奖励
                        if (timeReached && scrolledEnough && ! rewardRequesting) {
                            requestReward();
                        }
                        break;
                    default:
                        break;
                }
            }


        }
    };
    /**
     * Routes navigation inside the web view: certificate errors cancel the load, links are handled
     * by article type and scheme, a finished page triggers the height query, and load errors step
     * back in history.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();  //https证书错误时取消加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For article type "1", every link opens in WebActivity, and returning true leaves the
            // current page where it is.
            if (newsContent != null && TextUtils.equals(newsContent.getArticleType(), "1")) {
                Intent intent = new Intent(NewsH5_Share_NoCommentActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                // Strings shorter than five characters are left to the web view's default
                // handling.
                if (TextUtils.isEmpty(url) || url.length() < 5) {
                    return false;
                }
                String type;
                try {
                    // The first four characters decide the route: a four-character prefix can
                    // never equal "https", so https links match through "http", and "abou"
                    // prefixes are swallowed without loading anything.
                    type = url.substring(0, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                if (TextUtils.isEmpty(type) || type.equals("http") || type.equals("https") || type.equals("abou")) {
                    if (! type.equals("abou")) {
                        if (view != null) {
                            view.loadUrl(url);
                        }
                    }
                } else {
                    // Any other scheme, for example "tel:" or "mailto:", is handed to the system
                    // as ACTION_VIEW; if no app handles it, the exception is printed and the link
                    // is ignored.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returning true in every routed case means the web view never navigates on its own
            // here; pages load only through the explicit loadUrl above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (! isFinishing()) {
                // The page height can only be measured after the page has loaded, so the bridge
                // query runs here, once for each finished page.
                requestPageHeight();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the view goes back to the previous page before the default handling
            // runs.
            view.goBack();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
    /**
     * Forwards load progress to the handler as message 556 so the progress bar is updated on the
     * main thread.
     */
    private class MyChrome extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Message message = Message.obtain();
            message.what = 556;
            message.arg1 = newProgress;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tag, the layout flag and the intent extras are all set before super.onCreate runs.
        requestTag = "NewsH5_Share_NoCommentActivity";
        this.useBaseLayout = false;
        readIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsh5);
        webContainer = (FrameLayout) findViewById(R.id.webView_container);
        progressBar = (ProgressBar) findViewById(R.id.webProgressBar);
        loadView = (LoadView2) findViewById(R.id.loadview);
        findViewById(R.id.page_head_function).setOnClickListener(this);

        // The web view is created in code and added as the container's only child at index 0,
        // after any views from the layout are removed.
        webView = new CustomWebView(this);
        webView.setWebChromeClient(new MyChrome());
        webView.setWebViewClient(new MyWebViewClient());
        webContainer.removeAllViews();
        webContainer.addView(webView, 0);
        requestArticle();
    }

    /**
     * Posts the article id and source type, plus the uid only when the user has a task, and
     * renders the result through showArticle. Null extras are sent as the text "null" because of
     * the "" concatenation.
     */
    private void requestArticle() {
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", "" + articleId);
        params.put("sourceType", "" + sourceType);
        if (UserInforManager.getInstance().hasTask()) {
            params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
        }
        ResponseCallback<DataBean<NewsContent>> callback = new ResponseCallback<DataBean<NewsContent>>() {
            @Override
            public void onStart() {
                if (loadView != null) {
                    loadView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (loadView != null) {
                    loadView.showErrorWithMessage(AppApplication.getInstance().getString(R.string.neterror_click));
                }
            }

            @Override
            public void onSuccess(DataBean<NewsContent> result) {
                // If the activity is finishing, even a good response falls into the else branch
                // and shows its message instead of the article.
                if (result.noError() && ! isFinishing()) {
                    newsContent = result.getData();
                    showArticle();
                }else {
                    loadView.showErrorWithMessage(result.getMsg());
                }
            }
        };
        requestPost("http://api.reader.example/news/newArcDetail", new TypeToken<DataBean<NewsContent>>() {}.getType(), params, callback);
    }

    /**
     * Loads the article and, for a reward article not yet rewarded in this process while the user
     * has a task, wires up the two reward conditions; without content or a web view it shows the
     * generic error message.
     */
    final void showArticle() {
        if (newsContent != null && webView != null) {
            // 添加了一个JavaScriptInterface，供网页调用获取网页高度
            webView.addJavascriptInterface(new JavascriptInterface(activity), "imagelistner");
            loadArticle(newsContent);
            if (newsContent.getIsReward() && UserInforManager.getInstance().hasTask()) {
                if (rewardedArticles.get(articleId) == null) {
                    webView.setScrollListener(new CustomWebView.OnWebViewScrollListener() {
                        @Override
                        public void onWebViewScrolled(int l, int t, int oldl, int oldt) {
                            LogUtil.log("gzq", "t = " + (t - oldt));
                            // t - oldt is the change in vertical offset, so scrolling down 300 and
                            // back up 100 adds 200: the total is net distance, not total movement.
                            scrollY = scrollY + (t - oldt);
                            float v = (float) NewsH5_Share_NoCommentActivity.this.scrollThreshold;
                            LogUtil.log("gzq","scrollY = "+scrollY+"        v "+v);
                            if (scrollY > v) { //累计滑动距离超过页面高度即视为已阅读
                                scrolledEnough = true;
                            }
                            // Whichever of the scroll and timer conditions is satisfied second
                            // triggers the request; rewardRequesting blocks repeat calls while one
                            // is in flight.
                            if (timeReached && scrolledEnough && ! rewardRequesting) {
                                requestReward();
                            }
                        }
                    });
                }
            }
            // These are the same three conditions as the listener guard above, inverted, so the
            // timer starts only when the listener was attached.
            if(!newsContent.getIsReward() || rewardedArticles.get(articleId) != null || !UserInforManager.getInstance().hasTask()){
                return;
            }
            // For example, a reward time of "20" gives a 20-second wait, and a value that does not
            // parse gives 30.
            rewardDelay = NumberUtil.parseIntOrDefault(newsContent.getReadRewardTime(), 30);
            rewardTimer = new Timer();
            // The TimerTask runs on the timer's own thread, so it only sets the flag and sends
            // message 3, and the reward check happens on the main thread. The first tick comes
            // after one second and then every second, so with rewardDelay 30 the flag is set after
            // about 30 seconds.
            rewardTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    if (elapsedSeconds >= rewardDelay) {
                        if (UserInforManager.getInstance().hasTask()) {
                            timeReached = true;
                            handler.sendEmptyMessage(3);
                        }
                        // The timer cancels itself once the delay is reached, whether or not the
                        // user still has a task, so message 3 is sent at most once.
                        if (rewardTimer != null) {
                            rewardTimer.cancel();
                            rewardTimer = null;
                        }
                    }
                }
            }, 1000, 1000);
        } else {
            loadView.showErrorWithMessage(DataBean.getErrorMsg());
        }
    }

    private void loadArticle(NewsContent newst){
        // The saved text-size index in AppConfig.launchCount picks the zoom from TEXT_ZOOMS, the
        // same table the share menu uses when the size changes.
        webView.getSettings().setTextZoom(DetailNewsView.ArticleWebView.TEXT_ZOOMS[AppConfig.launchCount]);
        webView.loadUrl(newst.getArticleUrl());
    }

    /**
     * Sends the signed read-reward request unless this article is already recorded as rewarded. On
     * success, if the "阅读文章" task is done, it copies the returned cash and gold into the user's
     * task and records the article id so no further request is made.
     */
    synchronized final void requestReward() {
        if (rewardedArticles.get(articleId) == null) {
            rewardRequesting = true;
            UrlEncodedParams params = new UrlEncodedParams();
            if (UserInforManager.getInstance().hasTask()) {
                params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            }
            params.putEncoded("type", "0");
            // Signing happens only after uid and type are in place.
            RequestHelper.signParams(params);
            ResponseCallback<DataBean<GetTaskBean>> callback = new ResponseCallback<DataBean<GetTaskBean>>() {
                @Override
                public void onError(VolleyError error) {
                    rewardRequesting = false;
                }

                @Override
                public void onSuccess(DataBean<GetTaskBean> result) {
                    if (result.noErrorData()) {
                        if (UserInforManager.getInstance().hasTask() && result.getData().getIsGetTask("阅读文章")) {
                            //完成任务，更新现金和金币
                            UserInforManager.getInstance().getUserInfor().getTask().setCash(result.getData().getCash());
                            UserInforManager.getInstance().getUserInfor().getTask().setGold(result.getData().getGold());
                            if (rewardedArticles != null) {
                                rewardedArticles.put(articleId, articleId);
                            }
                        } else if(!UserInforManager.getInstance().hasTask()){
                            // When the account no longer has a task, a toast asks the user to log
                            // in again and the in-flight flag is cleared.
                            ToastUtil.showCenterText("账户异常已退出,请重新登录");
                            rewardRequesting = false;
                        }
                    } else {
                        rewardRequesting = false;
                    }
                }
            };
            RequestHelper.sendRequest("http://api.reader.example/taskcenter/getReadReward", new TypeToken<DataBean<GetTaskBean>>() {}.getType(), requestTag, params, callback);
        }
    }

    /**
     * Article id and source type come from the extras "parameter1" and "parameter2"; both stay
     * null if the intent lacks them.
     */
    public void readIntent(){
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("parameter1");
            sourceType = intent.getStringExtra("parameter2");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header's function button opens the share menu and records a statistics event.
            case R.id.page_head_function:
                showShareMenu();
                StatService.onEvent(this, "030", "H5新闻右上角更多", 1);
                break;
            default:
        }
    }


    /**
     * The share helper is built once and reused, and its listeners are set only at that time.
     */
    private void showShareMenu() {
        if (shareDialog == null) {
            shareDialog = new ShareHelper(this, null);
            shareDialog.setRewardListener(new ListStateCallback() {
                @Override
                public void handleStart(ArrayList<Object> list) {

                }

                @Override
                public void handleFail(ArrayList<Object> list) {

                }

                @Override
                public void handleSuccess(ArrayList<Object> list) {

                }

                @Override
                public void changeView(ArrayList<Object> list) {
                    // The dialog is dismissed first; then night mode is toggled and the activity
                    // is recreated so the new mode applies.
                    shareDialog.dismissShareDialog();
                    // 夜间模式:与文章页一样切换日夜间模式,重建页面
                    new CacheCleaner(NewsH5_Share_NoCommentActivity.this, false).toggleNightMode();
                    recreate();
                }
            });
            // 更改文本大小
            shareDialog.setFontSizeListener(new SlideSelectView.FontSizeChangeListener() {
                @Override
                public void onSelect(int index) {
                    // The chosen index is stored in AppConfig.launchCount and in preferences so
                    // later articles use it, then applied to the current page at once.
                    AppConfig.launchCount = index;
                    PreferenceHelper.getInstance().putInt(PrefKeys.textSize, AppConfig.launchCount);
                    webView.getSettings().setTextZoom(DetailNewsView.ArticleWebView.TEXT_ZOOMS[index]);
                }
            });
        }
        // Passes the loaded article, which is still null if the detail request has not succeeded,
        // with the fixed argument "13".
        shareDialog.showShareDialog(newsContent, "13");
    }

    /**
     * 供网页回传页面高度
     */

    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void run(int s) {
            // Called by the page script from requestPageHeight with
            // document.documentElement.scrollHeight; that value becomes the net distance the
            // reader must scroll.
            scrollThreshold = s;
        }

        @android.webkit.JavascriptInterface
        public void request(int s) {}
    }
    /**
     * 请求页面高度
     */
    private void requestPageHeight() {
        try {
            // Calls the bridge registered in showArticle; if the bridge is not attached, the
            // script fails inside the web view.
            webView.loadUrl("javascript:window.imagelistner.run(document.documentElement.scrollHeight);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled; while the web view has history, back
        // moves within it instead of closing the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && webView != null && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
