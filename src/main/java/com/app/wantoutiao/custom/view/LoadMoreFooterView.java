/*
 * List footer that inflates layout_loadmore_footerview into itself. Each show method sets the text
 * if it has any, makes the footer visible and shows one of three child pages (loading, error or
 * empty) while hiding the other two. hide collapses the whole footer. The retry and empty click
 * listeners are attached to the page views, so a tap reaches them only while that page is showing.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;

public class LoadMoreFooterView extends LinearLayout {
    /**
     * 正在加载......
     */
    private View loadingPage;
    /**
     * 加载失败，点击重新加载
     */
    private View errorPage;
    /**
     * 加载成功空数据情况
     */
    private View emptyPage;


    /**
     * 加载文本
     */
    private TextView loadingText;

    /**
     * 加载异常文本
     */
    private TextView errorText;
    /**
     * 空数据文本
     */
    private TextView emptyText;
    /**
     * 占位
     */
    private View placeholderView;

    private ProgressBar loadingProgress;

    public LoadMoreFooterView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Public and called from every constructor. The child references are looked up once here and
     * stay null when the layout lacks an id, which the null guards below rely on.
     */
    public void initView(Context context) {
        inflate(context, R.layout.layout_loadmore_footerview, this);
        loadingPage = findViewById(R.id.loading_page);
        errorPage = findViewById(R.id.load_error_page);
        emptyPage = findViewById(R.id.load_empty_page);
        loadingText = (TextView) findViewById(R.id.tv_loading_text);
        errorText = (TextView) findViewById(R.id.error_text);
        emptyText = (TextView) findViewById(R.id.empt_text);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading_progress);
    }


    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Null or empty text falls back to the R.string.loading resource. The null check on
     * loadingText gates the whole call: without it not even the footer's visibility changes.
     */
    public void showLoading(String loadingTx) {
        if (loadingText != null) {
            if(TextUtils.isEmpty(loadingTx)){
                loadingText.setText(AppApplication.getInstance().getString(R.string.loading));
            }else {
                loadingText.setText(loadingTx);
            }
            setVisibility(VISIBLE);
            loadingPage.setVisibility(VISIBLE);
            emptyPage.setVisibility(GONE);
            errorPage.setVisibility(GONE);
        }
    }

    /**
     * 显示异常
     */
    public void showError(String errorTx) {
        // Follows the same pattern as showLoading, with R.string.flusherror as the fallback text
        // and errorText as the guard.
        if (errorText != null) {
            if(TextUtils.isEmpty(errorTx)){
                errorText.setText(AppApplication.getInstance().getString(R.string.flusherror));
            }else {
                errorText.setText(errorTx);
            }

            setVisibility(VISIBLE);
            loadingPage.setVisibility(GONE);
            emptyPage.setVisibility(GONE);
            errorPage.setVisibility(VISIBLE);
        }
    }

    /**
     * Keeps whatever empty text is already set and changes only visibility. The footer itself
     * becomes visible even when the page views are missing.
     */
    public void showEmpty() {
        setVisibility(VISIBLE);
        if (loadingPage != null) {
            loadingPage.setVisibility(GONE);
            emptyPage.setVisibility(VISIBLE);
            errorPage.setVisibility(GONE);

        }
    }
    /**
     * 显示空数据提示
     */
    public void showEmptyText(String emptyString) {
        setVisibility(VISIBLE);
        if (loadingPage != null) {
            loadingPage.setVisibility(GONE);
            emptyPage.setVisibility(VISIBLE);
            // Null or empty text leaves the previous empty message in place rather than clearing
            // it.
            if(!TextUtils.isEmpty(emptyString)){
                emptyText.setText(emptyString);
            }
            errorPage.setVisibility(GONE);
        }
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        // Passing null clears any earlier listener. The error page is GONE except after showError,
        // so a retry can only be tapped then.
        if (errorPage != null) {
            errorPage.setOnClickListener(listener);
        }
    }
    public void setEmptyClickListener(View.OnClickListener listener) {
        // The same applies to the empty page, which is visible only after one of the showEmpty
        // calls.
        if (emptyPage != null) {
            emptyPage.setOnClickListener(listener);
        }
    }

}
