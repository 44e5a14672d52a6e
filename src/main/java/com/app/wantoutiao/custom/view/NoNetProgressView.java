/*
 * Placeholder that inflates layout_public_nonet_proess and switches between a loading page and an
 * error page that can take a retry tap. The show methods toggle only the two pages, never the
 * view's own visibility. After hide(), the caller must make the view visible again before they
 * have any visible effect.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.wantoutiao.R;

/**
 * 没有网络的时候提示
 */
public class NoNetProgressView extends FrameLayout {
    private View errorPage;
    private View loadingPage;
    private TextView errorText;

    public NoNetProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public NoNetProgressView(Context context) {
        super(context);
        initView(context);
    }
    private void initView(Context context) {
        inflate(context, R.layout.layout_public_nonet_proess, this);
        errorPage=findViewById(R.id.loadpross_error_page);
        loadingPage=findViewById(R.id.loading_page);
        errorText=(TextView) findViewById(R.id.error_text);
    }

    /**
     * 错误按钮重新加载
     */
    public void setRetryClickListener(View.OnClickListener listener){
        // The listener sits on the whole error page, so a tap anywhere on it counts as a retry.
        if(errorPage != null){
            errorPage.setOnClickListener(listener);
        }
    }

    public void showLoading(){
        // Each show method does nothing unless both pages were found in the inflated layout.
        if(loadingPage != null && errorPage != null){
            loadingPage.setVisibility(View.VISIBLE);
            errorPage.setVisibility(View.GONE);

        }
    }
    public void showError(){
        if(loadingPage != null && errorPage != null){
            errorPage.setVisibility(View.VISIBLE);
            loadingPage.setVisibility(View.GONE);

        }
    }
    public void showErrorMessage(String errorMessage){
        // Also requires errorText. The message replaces any earlier one and stays until changed
        // again.
        if(loadingPage != null && errorPage != null && errorText != null){
            errorText.setText(errorMessage);
            errorPage.setVisibility(View.VISIBLE);
            loadingPage.setVisibility(View.GONE);

        }
    }
    public void hide(){
        if(getVisibility() != GONE){
            setVisibility(View.GONE);
        }
    }
}
