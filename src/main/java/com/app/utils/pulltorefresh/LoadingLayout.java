package com.app.utils.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header or footer of PullToRefreshBase: a spinner, shown only while refreshing, beside a label
 * and a second, smaller line. Hidden (GONE) until pulled.
 */
final class LoadingLayout extends LinearLayout implements ILoadingLayout {

    static final int PULL = 0;
    static final int RELEASE = 1;
    static final int REFRESHING = 2;

    private final ProgressBar progressBar;
    private final TextView label;
    private final TextView subLabel;
    private final String[] labels = new String[3];
    private int state = PULL;

    LoadingLayout(Context context, int pullLabel, int releaseLabel, int refreshingLabel) {
        super(context);
        labels[PULL] = context.getString(pullLabel);
        labels[RELEASE] = context.getString(releaseLabel);
        labels[REFRESHING] = context.getString(refreshingLabel);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        subLabel = new TextView(context);
        subLabel.setTextSize(12);
        subLabel.setVisibility(GONE);
        texts.addView(label);
        texts.addView(subLabel);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(texts, params);
    }

    /**
     * Shows the layout at the given height with the label of the given state.
     */
    void show(int height, int newState) {
        state = newState;
        label.setText(labels[state]);
        progressBar.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
        setVisibility(VISIBLE);
    }

    void hide() {
        state = PULL;
        setVisibility(GONE);
    }

    @Override
    public void a(String text) {
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void b(String text) {
        setLabel(PULL, text);
    }

    @Override
    public void c(String text) {
        setLabel(REFRESHING, text);
    }

    @Override
    public void d(String text) {
        setLabel(RELEASE, text);
    }

    private void setLabel(int forState, String text) {
        labels[forState] = text;
        if (state == forState) {
            label.setText(text);
        }
    }
}
