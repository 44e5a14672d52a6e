/*
 * Shows the web page given by the "url" extra in a WebView and lets that page open shopping pages
 * through the Alibaba Baichuan trade SDK. The page calls toTaobaoUrl or toTaobaoId on the
 * JavaScript object "weblistner". Those methods post messages to mHandler, which shows a loading
 * dialog during the jump or a toast for an empty argument. onResume dismisses the dialog once the
 * user returns. A LoadView2 covers the WebView while loading or after a main-frame error, and
 * pageLoaded keeps onPageFinished from hiding that error view.
 */
package com.app.wantoutiao.view.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.web.CustomWebView;
import com.app.wantoutiao.share.AppConfig;
import com.app.wantoutiao.share.DialogManager;

import java.util.HashMap;

/**
 * 淘宝
 */
@SuppressLint("JavascriptInterface")
public class Shengqianbang extends BaseActivity implements View.OnClickListener {

    private String url;

    private CustomWebView webView;

    private WebSettings webSettings;
    /**
     * Set to false by a main-frame load error and back to true only by the retry on the error
     * view.
     */
    boolean pageLoaded = true;
    LoadView2 loadView;

    /**
     * Message codes handled by mHandler.
     */
    private static final int MSG_SHOW_ERROR = 5;
    private static final int MSG_JUMPING = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gestureEnabled = false;
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_web);
        initViews();
        initWebSettings();
        // An empty or missing extra shows an error message and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url, new HashMap<String, String>());
        } else {
            loadView.showErrorWithMessage("加载的网址为空");
        }
    }

    private void initViews() {
        Intent intent = getIntent();
        // The views are created only when an intent is present.
        if (intent != null) {
            url = intent.getStringExtra("url");
            FrameLayout mFrameLayout = (FrameLayout) findViewById(R.id.webView_container);
            // The WebView is created in code and added to the container instead of being inflated.
            webView = new CustomWebView(this);
            mFrameLayout.addView(webView);
            loadView = (LoadView2) findViewById(R.id.loadview);
            // Taps on the error page reach this activity's onClick, which acts as a retry.
            loadView.setErrorClickListener(this);
        }
    }

    private void initWebSettings() {
        webSettings = webView.getSettings();
        try {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBlockNetworkImage(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When networkType is 0, cached content is used whenever present, even if stale. Otherwise
        // normal HTTP caching applies.
        if (AppConfig.networkType == 0) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, mixed content is blocked by default; this lets an https page
            // load http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished still fires after a failed load, so this flag is what keeps the
                // error view visible.
                if (pageLoaded) {
                    if (loadView != null && loadView.getVisibility() == View.VISIBLE) {
                        loadView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // http and https links stay in this WebView. Other schemes are handed to the
                    // system as a browsable VIEW intent, and a failure such as having no matching
                    // app is printed. Because this always returns true, the WebView never loads
                    // the URL on its own.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        Shengqianbang.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors from subresources such as images are ignored, so only a failed main page
                // shows the error view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (request != null && !request.isForMainFrame()) {
                        return;
                    }
                }
                if (loadView != null) {
                    loadView.setVisibility(View.VISIBLE);
                    loadView.showErrorWithMessage("加载失败\n请检查您的网络");
                    pageLoaded = false;
                }
            }

        });
        webView.addJavascriptInterface(new JavascriptInterface(this), "weblistner");
    }

    @Override
    public void doBack(View v) {
        long clickTime = System.currentTimeMillis();
        // Clicks less than 500 ms after the previous accepted one are ignored. Back first steps
        // through the WebView history and leaves the activity only when no history is left.
        if (clickTime - lastBackTime > 500L) {
            lastBackTime = clickTime;
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.error_page:
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showText("加载的网址为空");
                        return;
                    }
                    if (webView != null) {
                        // The retry reloads the start url from a cleared history. It shows the
                        // loading view again and resets pageLoaded so the next finished load can
                        // hide it.
                        webView.clearHistory();
                        pageLoaded = true;
                        if (loadView != null) {
                            loadView.showLoading(null);
                        }
                        webView.loadUrl(url);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event != null) {
            // The hardware back key also steps through the WebView history first.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
                webView.goBack(); //回退
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @SuppressLint("JavascriptInterface")
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void toTaobaoUrl(String s) {
            // Bridge methods run on a WebView background thread, so UI work goes through mHandler.
            // The loading dialog is requested before the argument is checked; for an empty value,
            // the error message then dismisses it.
            mHandler.sendEmptyMessage(MSG_JUMPING);
            if (TextUtils.isEmpty(s)) {
                mHandler.sendEmptyMessage(MSG_SHOW_ERROR);
            } else {
                // Opens the given URL as a native trade page. Both trade callbacks are empty, so
                // the result is not reported.
                AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                AlibcTrade.show(Shengqianbang.this, new AlibcPage(s), alibcShowParams, null, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {

                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            }
        }

        @android.webkit.JavascriptInterface
        public void toTaobaoId(String id) {
            mHandler.sendEmptyMessage(MSG_JUMPING);
            if (TextUtils.isEmpty(id)) {
                mHandler.sendEmptyMessage(MSG_SHOW_ERROR);
            } else {
                AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, false);
                // Works like toTaobaoUrl but opens a product detail page by item id.
                AlibcTrade.show(Shengqianbang.this, new AlibcDetailPage(id), alibcShowParams, null, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {

                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            }
        }
    }

    /**
     * Created during construction on the main thread, so its messages are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case MSG_SHOW_ERROR:
                        ToastUtil.showText("商品异常,无法打开");
                        DialogManager.getInstance().dismissLoading();
                        break;
                    case MSG_JUMPING:
                        DialogManager.getInstance().showLoading(Shengqianbang.this, "正在跳转");
                        break;
                }
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Closes the loading dialog shown before a jump once the user comes back.
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // Releases the trade SDK, then drops pending messages so no dialog or toast is shown for a
        // destroyed activity.
        AlibcTradeSDK.destory();
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
