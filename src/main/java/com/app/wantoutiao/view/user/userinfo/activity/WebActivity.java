package com.app.wantoutiao.view.user.userinfo.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.web.CustomWebView;
import com.app.wantoutiao.manager.UserInforManager;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 通用网页: extras url, title, encryption(默认true, 给url加签名), rightStr/rightUrl(标题栏右侧按钮)
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private String pageTitle;
    private String pageUrl;
    private String rightUrl;
    private boolean firstLoad = true;
    CustomWebView webView;
    LoadView2 loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestTag = "WebActivity";
        gestureEnabled = false;
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_web);
        readIntent();
        setPageTitle(TextUtils.isEmpty(pageTitle) ? "加载中..." : pageTitle);
        webView = new CustomWebView(this);
        ((FrameLayout) findViewById(R.id.webView_container)).addView(webView);
        webView.setWebViewClient(new PageWebClient());
        loadView = (LoadView2) findViewById(R.id.loadview);
        loadView.setErrorClickListener(this);
        String rightStr = getIntent().getStringExtra("rightStr");
        if (!TextUtils.isEmpty(rightStr) && !TextUtils.isEmpty(rightUrl)) {
            setFunctionText(rightStr).setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            loadView.showLoading((CharSequence) null);
            webView.loadUrl(pageUrl, new HashMap<String, String>());
        } else {
            loadView.showErrorWithMessage("加载的网址为空");
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("title");
        pageUrl = intent.getStringExtra("url");
        rightUrl = intent.getStringExtra("rightUrl");
        if (intent.getBooleanExtra("encryption", true)) {
            pageUrl = appendSignature(pageUrl);
        }
    }

    class PageWebClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return openLink(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (firstLoad) {
                firstLoad = false;
                loadView.hide();
                if (TextUtils.isEmpty(pageTitle)) {
                    setPageTitle(view.getTitle());
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (pageUrl != null && pageUrl.equals(failingUrl)) {
                loadView.setVisibility(View.VISIBLE);
                loadView.showError();
                firstLoad = false;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_page:
                if (TextUtils.isEmpty(pageUrl)) {
                    ToastUtil.showText("加载的网址为空");
                    return;
                }
                webView.clearHistory();
                firstLoad = true;
                loadView.showLoading((CharSequence) null);
                webView.loadUrl(pageUrl);
                break;
            case R.id.page_head_function_text:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", rightUrl);
                intent.putExtra("title", getIntent().getStringExtra("rightStr"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 返回时先回退网页历史
     */
    @Override
    public void doBack(View view) {
        long curr = System.currentTimeMillis();
        if (curr - lastBackTime > 500) {
            lastBackTime = curr;
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 网页里的链接: http(s)在本页打开, about:不处理, 其他协议交给系统处理; 太短的url交还给WebView
     */
    public static boolean openLink(WebView view, String url) {
        if (TextUtils.isEmpty(url) || url.length() < 5) {
            return false;
        }
        if (url.startsWith("http")) {
            view.loadUrl(url);
        } else if (!url.startsWith("about")) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 给url加上uid, timestamp和签名verifyMsg; 未登录时uid为0
     */
    public static String appendSignature(String url) {
        if (!TextUtils.isEmpty(url)) {
            String timestamp = System.currentTimeMillis() + "";
            String[] keys = new String[]{"uid", "timestamp"};
            HashMap<String, String> para = new HashMap<String, String>();
            String uid = UserInforManager.getInstance().hasTask() ? UserInforManager.getInstance().getUserInfor().getUid() : "0";
            para.put(keys[0], uid);
            para.put(keys[1], timestamp);
            Arrays.sort(keys);
            StringBuffer sb = new StringBuffer();
            for (int i = keys.length - 1; i >= 0; i--) {
                sb.append(keys[i] + "=" + para.get(keys[i]) + "&");
            }
            String signStr = NumberUtil.md5Hex(sb.append("YOUR_SIGN_SECRET").toString());
            url += (url.contains("?") ? "&" : "?") + "uid=" + uid + "&verifyMsg=" + signStr + "&timestamp=" + timestamp;
        }
        return url;
    }
}
