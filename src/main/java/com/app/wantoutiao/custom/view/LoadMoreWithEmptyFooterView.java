/*
 * The same footer as LoadMoreFooterView, inflated from layout_loadmorewithempty_footerview and
 * with an extra image on the empty page. Each show method makes the footer visible and shows one
 * of the loading, error and empty pages while hiding the others. The image variants can swap the
 * empty picture along with its text. Text and image set by one call stay until a later call
 * replaces them.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;

public class LoadMoreWithEmptyFooterView extends LinearLayout {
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
     * 空数据图片
     */
    private ImageView emptyImage;
    /**
     * 占位
     */
    private View placeholderView;

    private ProgressBar loadingProgress;

    public LoadMoreWithEmptyFooterView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreWithEmptyFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreWithEmptyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Public and called from every constructor. References are looked up once and stay null for
     * any id the layout lacks, which the guards below rely on.
     */
    public void initView(Context context) {
        inflate(context, R.layout.layout_loadmorewithempty_footerview, this);
        loadingPage = findViewById(R.id.loading_page);
        errorPage = findViewById(R.id.load_error_page);
        emptyPage = findViewById(R.id.load_empty_page);
        loadingText = (TextView) findViewById(R.id.tv_loading_text);
        errorText = (TextView) findViewById(R.id.error_text);
        emptyText = (TextView) findViewById(R.id.empt_text);
        emptyImage =(ImageView) findViewById(R.id.iv_empty);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading_progress);
    }


    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Null or empty text falls back to R.string.loading. If loadingText is missing nothing
     * changes, not even the footer's visibility.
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
        // Fallback text is R.string.flusherror, and the same kind of guard on errorText gates the
        // whole call.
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
     * Shows the empty page with whatever text and image it already holds. The footer becomes
     * visible even when the pages are missing.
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
            // Null or empty text keeps the previous message.
            if(!TextUtils.isEmpty(emptyString)){
                emptyText.setText(emptyString);
            }
            errorPage.setVisibility(GONE);
        }
    }
    /**
     * 显示空数据提示
     */
    public void showEmptyWithImage(String emptyString,int emptyImageId) {
        setVisibility(VISIBLE);
        if (loadingPage != null) {

            // Resource id 0 is never valid, so it means "keep the current image":
            // showEmptyWithImage("No posts", 0) changes only the text.
            if(emptyImageId != 0){
                emptyImage.setImageResource(emptyImageId);
            }
            loadingPage.setVisibility(GONE);
            emptyPage.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(emptyString)){
                emptyText.setText(emptyString);
            }
            errorPage.setVisibility(GONE);
        }
    }
    /**
     * 显示空数据提示
     */
    public void showEmptyWithImageFlag(String emptyString,int emptyImageId,boolean leaf) {
        setVisibility(VISIBLE);
        if (loadingPage != null) {
            // Image id 0 keeps the current picture and empty text keeps the current message. The
            // empty page then replaces the loading and error pages.
            if(emptyImageId != 0){
                emptyImage.setImageResource(emptyImageId);
            }
            loadingPage.setVisibility(GONE);
            emptyPage.setVisibility(VISIBLE);

            if(!TextUtils.isEmpty(emptyString)){
                emptyText.setText(emptyString);
            }
            errorPage.setVisibility(GONE);
        }
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        // Passing null clears the earlier listener. The error page is GONE except after showError,
        // so retries can only be tapped then.
        if (errorPage != null) {
            errorPage.setOnClickListener(listener);
        }
    }
    public void setEmptyClickListener(View.OnClickListener listener) {
        // Likewise, the empty page takes taps only after one of the empty-state calls has shown
        // it.
        if (emptyPage != null) {
            emptyPage.setOnClickListener(listener);
        }
    }

}
