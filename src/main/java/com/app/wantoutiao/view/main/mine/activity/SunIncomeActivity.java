/*
 * Shows a web page in a CustomWebView and lets the user share a screenshot of it to the WeChat
 * timeline. onCreate reads the title and URL from the intent, signing the URL by default, then
 * configures the WebView and starts loading. PageWebClient hides the LoadView2 or shows its error
 * after the first load, and firstLoad tracks whether that has happened. The cut_pic button starts
 * ShareCaptureTask, which fills sharePath and reports through handler; message 0 opens a dialog
 * whose WeChat button calls shareImage with that path. Back presses step back through WebView
 * history before leaving the activity.
 */
package com.app.wantoutiao.view.main.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.web.CustomWebView;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.AppConfig;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.ShareHelper;
import com.app.wantoutiao.share.ShareManager2;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class SunIncomeActivity extends BaseActivity implements View.OnClickListener {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_RETRY = 1;
    private String pageTitle;
    private String pageUrl;
    /**
     * True until the first onPageFinished or a main-page onReceivedError; a retry from the error
     * view sets it back to true.
     */
    private boolean firstLoad = true;
    CustomWebView webView;
    LoadView2 loadView;
    private JsBridge jsBridge;
    /**
     * Written by ShareCaptureTask on its worker thread before it sends message 0, and read when
     * the WeChat button is clicked; null before the first capture.
     */
    String sharePath;
    /**
     * Built during field initialization, so it is bound to the main thread's looper, which lets
     * the worker thread hand results back to the UI.
     */
    Handler handler=new ShareHandler(this);

    @Override
    protected void onCreate(Bundle arg0) {
        gestureEnabled = false;
        super.onCreate(arg0);
        addContentLayout(R.layout.activity_share_web);
        // Must run first: it fills pageUrl from the intent and finds webView and loadView, which
        // the following calls dereference.
        initViews();
        setLoadListener();
        setupWebView();
        // An empty or missing URL never reaches the WebView; the loading view shows an error
        // message instead.
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl,new HashMap<String, String>());
        } else {
            loadView.showErrorWithMessage("加载的网址为空");
        }
        ((TextView)findViewById(R.id.shai_str)).setText(PreferenceHelper.getInstance().getString(PrefKeys.SHARE_PROMPT,
                AppApplication.getInstance().getString(R.string.share_prompt)));
    }

    private void setLoadListener() {
        loadView.setErrorClickListener(this);
    }

    private void initViews() {
        readIntent();
        if(TextUtils.isEmpty(pageTitle)){
            setPageTitle("加载中...");
        }else{
            setPageTitle(pageTitle);
        }
        webView = (CustomWebView) findViewById(R.id.webview);
        loadView = (LoadView2) findViewById(R.id.loadview);
        findViewById(R.id.cut_pic).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after returning from another app; the firstLoad check keeps the
        // spinner from coming back once the page has loaded or failed.
        if (loadView != null && firstLoad) {
            loadView.showLoading((CharSequence)null);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            pageTitle = intent.getStringExtra("title");
            pageUrl = intent.getStringExtra("url");
            // Defaults to true, so the URL goes through WebActivity.appendSignature unless the
            // caller passes false.
            boolean encryption = intent.getBooleanExtra("encryption", true);
            if(encryption){
                pageUrl=WebActivity.appendSignature(pageUrl);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= 21) {
            // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTP resources may load inside HTTPS
            // pages.
            webSettings.setMixedContentMode(0);
        }

        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webView.setFocusable(true);
        webView.setWebViewClient(new PageWebClient());
        webView.requestFocus();
        // Before KitKat, image loading is turned off here and onPageFinished turns it back on
        // after the first page finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19（Android 4.4）或更高版本
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            // API 19（Android 4.4）以前的版本
            webSettings.setLoadsImagesAutomatically(false);
        }
        // When AppConfig.networkType is 0, cached content is preferred over the network, replacing
        // the LOAD_DEFAULT set above.
        if (AppConfig.networkType == 0) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        jsBridge = new JsBridge(this);
        // Page scripts reach JsBridge as window.android; its exposed methods have empty bodies, so
        // those calls do nothing.
        webView.addJavascriptInterface(jsBridge, "android");
    }

    public void shareImage(String sharePath){
        if(TextUtils.isEmpty(sharePath)){
            ToastUtil.showCenterText("图片错误,请重试");
            return;
        }
        // Shares the local file with an empty title and text; a missing path shows a toast
        // instead.
        ShareManager2.getInstance(this).shareToWeChatTimeline("","",sharePath,"晒收入朋友圈点击");

    }

    /**
     * Reads and writes the outer activity's firstLoad, pageTitle and loadView, so its callbacks
     * share that state with the retry path in onClick.
     */
    class PageWebClient extends WebViewClient {
        // 供 HideLoadTask 访问外部 Activity
        final SunIncomeActivity activity = SunIncomeActivity.this;

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the request, so pages with certificate errors never load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // URLs shorter than five characters return false, which leaves them to the WebView's
            // default handling.
            if(TextUtils.isEmpty(url)||url.length()<5){
                return false;
            }
            String preUrlPrefix=null;
            try{
                preUrlPrefix=url.substring(0,4);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
            if (!TextUtils.isEmpty(preUrlPrefix) && preUrlPrefix.equals("http")
                    || preUrlPrefix.equals("https") || preUrlPrefix.equals("abou")) {
                // about: navigations are swallowed: nothing loads and true is still returned.
                if(preUrlPrefix.equals("abou")){
                    //去掉 java-script中 window.location.href="about:blank"
                }else{
                    if(null!=webView)
                        webView.loadUrl(url);
                }
            } else {
                // Other schemes go to whichever app handles ACTION_VIEW; if no app does, the
                // exception is printed and the navigation is dropped.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning true tells the WebView that this method has handled the navigation.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the first finished page runs this block, so later navigations leave the loading
            // view alone.
            if (firstLoad) {
                firstLoad = false;
                if(!view.getSettings().getLoadsImagesAutomatically()){
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                // The document title is kept only when the intent supplied none.
                if(TextUtils.isEmpty(pageTitle)){
                    pageTitle=view.getTitle();
                }
                // HideLoadTask runs on the UI thread 300 ms later and hides the loading view.
                loadView.postDelayed(new HideLoadTask(this), 300);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String errorUrl) {
            // Only failures of the main pageUrl show the error view; errors for other URLs get
            // only the default handling.
            if (pageUrl!=null && pageUrl.equals(errorUrl)) {
                loadView.setVisibility(View.VISIBLE);
                loadView.showError();
                // Clearing firstLoad stops the onPageFinished that follows the failure from hiding
                // the error view.
                firstLoad = false;
            }
            super.onReceivedError(webView, errorCode, description, errorUrl);
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        try {
            // Results are forwarded to the Umeng share SDK only when an Intent is present, and its
            // exceptions are caught and printed.
            if(arg2!=null)
                UMShareAPI.get(this).onActivityResult(arg0, arg1, arg2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view){
        if (null != view) {
            switch (view.getId()) {
                // Clicks on loadView's error view arrive here because setLoadListener registered
                // this activity; the retry repeats the first-load flow.
                case R.id.error_page:
                    if (TextUtils.isEmpty(pageUrl)) {
                        ToastUtil.showText("加载的网址为空");
                        return;
                    }
                    if (null != webView) {
                        // History is cleared so that back navigation cannot return to pages from
                        // the failed attempt.
                        webView.clearHistory();
                        firstLoad = true;
                        if (loadView != null) {
                            loadView.showLoading((CharSequence)null);
                        }
                        webView.loadUrl(pageUrl);
                    }
                    break;
                // These ids come from the dialog that ShareHandler opens, with this activity as
                // its listener.
                case R.id.share_money_cancle:
                    ShareHelper.getInstance().dismissShareMoneyDialog();
                    break;
                case R.id.share_money_to_weixin:
                    ShareHelper.getInstance().dismissShareMoneyDialog();
                    // shareImage runs only when WeChat is installed; otherwise a toast asks the
                    // user to install it.
                    if(UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)){
                        shareImage(sharePath);
                    }else{
                        ToastUtil.showCenterText("请先安装微信客户端");
                    }
                    break;
                case R.id.cut_pic:
                    captureAndShare();
                    break;
                default:
                    break;
            }
        }
    }

    private void captureAndShare() {
        if(null!=webView){
            // The dialog stays up until ShareHandler dismisses it on message 0 or 1.
            DialogManager.getInstance().showLoading(this, "正在分享");
            // Each click starts a new thread, so rapid clicks can run several captures at once,
            // all writing to the same share.jpg.
            new Thread(new ShareCaptureTask(this)).start();
        }
    }

    @Override
    public void doBack(View view){
        // Clicks within 500 ms of the last accepted one are ignored: with lastBackTime at 1000, a
        // click at 1300 does nothing and a click at 1600 is handled.
        long curr=System.currentTimeMillis();
        if(curr- lastBackTime>500){
            lastBackTime=curr;
            if(null!=webView&&webView.canGoBack()){
                webView.goBack();
            }else{
                onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            // A null event consumes the key without any action.
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Holds the activity passed in. The WebView calls its JavascriptInterface methods on a
     * background thread, not the UI thread.
     */
    @SuppressLint("JavascriptInterface")
    public class JsBridge {
        private Activity activity;

        public JsBridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onShareEvent(String shareUrl, String shareText) {
        }

        @JavascriptInterface
        public void onShareSuccess(String strTaskId) {
        }

        private void notifyStatus(String strTaskId) {
        }
    }
}
