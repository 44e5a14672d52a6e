package com.app.wantoutiao.view.newsdetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseFragment;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.web.CustomWebView;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

import java.util.HashMap;

/**
 * 首页里的网页tab(收徒), 参数 url, title
 */
public class NewWebFragment extends BaseFragment implements View.OnClickListener {

    private CustomWebView webView;
    private LoadView2 loadView;
    private boolean loadFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_web, container, false);
        webView = new CustomWebView(getActivity());
        ((FrameLayout) rootView.findViewById(R.id.webView_container)).addView(webView);
        webView.setWebViewClient(new PageWebClient());
        loadView = (LoadView2) rootView.findViewById(R.id.loadview);
        loadView.setErrorClickListener(this);
        refreshPage();
        return rootView;
    }

    /**
     * 重新加载页面(每次都重新签名, 以便带上当前登录的用户)
     */
    public void refreshPage() {
        if (webView == null) {
            return;
        }
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (TextUtils.isEmpty(url)) {
            loadView.showErrorWithMessage("加载的网址为空");
            return;
        }
        loadFailed = false;
        loadView.setVisibility(View.VISIBLE);
        loadView.showLoading((CharSequence) null);
        webView.clearHistory();
        webView.loadUrl(WebActivity.appendSignature(url), new HashMap<String, String>());
    }

    /**
     * 网页能回退时回退一页并返回true
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        refreshPage();
    }

    class PageWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return WebActivity.openLink(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!loadFailed) {
                loadView.hide();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadFailed = true;
            loadView.setVisibility(View.VISIBLE);
            loadView.showError();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
