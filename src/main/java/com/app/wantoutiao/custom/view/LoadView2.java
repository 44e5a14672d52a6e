/*
 * Placeholder overlay that inflates one layout holding a loading page, an error page and an empty
 * page, and switches between them. Each show method makes its page visible and hides the other
 * two, and does nothing if any page or text it checks was not found. None of them changes this
 * view's own visibility, so after hide the caller must make the view visible again before any page
 * can be seen. The container background comes from a styled colour, falling back to
 * app_background.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.wantoutiao.R;

public class LoadView2 extends FrameLayout {
    private FrameLayout container;
    private LinearLayout loadingPage;
    private LinearLayout errorPage;
    private LinearLayout emptyPage;
    private ImageView emptyImageBg;
    private TextView loadText;
    private TextView errorText;
    private TextView emptyTextBold;
    private TextView emptyText;
    private TextView emptyActionText;
    private ImageView emptyIcon;

    public LoadView2(Context context) {
        this(context, null);
    }

    public LoadView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_public_loadview, this);
        container = (FrameLayout) findViewById(R.id.loadview_container);
        loadingPage = (LinearLayout) findViewById(R.id.loading_page);
        errorPage = (LinearLayout) findViewById(R.id.error_page);
        emptyPage = (LinearLayout) findViewById(R.id.empty_page);
        emptyImageBg = (ImageView) findViewById(R.id.civ_nodata);
        emptyIcon = (ImageView) findViewById(R.id.iv_empty);
        loadText = (TextView) findViewById(R.id.load);
        emptyTextBold = (TextView) findViewById(R.id.empty_text_bold);
        emptyText = (TextView) findViewById(R.id.empty_text);
        emptyActionText = (TextView) findViewById(R.id.empty_text_go);
        errorText = (TextView) findViewById(R.id.error_text);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Q);
        int background = ta.getColor(0, getResources().getColor(R.color.app_background));
        ta.recycle();

        if (container != null) {
            container.setBackgroundColor(background);
        }
    }

    /**
     * Only the error page gets the listener, so a retry tap anywhere on that page reaches it.
     */
    public void setErrorClickListener(OnClickListener listener) {
        if (errorPage != null) {
            errorPage.setOnClickListener(listener);
        }
    }

    /**
     * The same listener goes to the action text and to the whole empty page, so a tap on either
     * fires it.
     */
    public void setEmptyClickListener(OnClickListener listener) {
        if (emptyActionText != null) {
            emptyActionText.setOnClickListener(listener);
        }
        if (emptyPage != null) {
            emptyPage.setOnClickListener(listener);
        }
    }

    public void showLoading(CharSequence msg) {
        if (loadingPage != null && errorPage != null && emptyPage != null) {
            // An empty message keeps the previous loading text instead of clearing it.
            if (!TextUtils.isEmpty(msg) && loadText != null) {
                loadText.setText(msg);
            }
            loadingPage.setVisibility(View.VISIBLE);
            errorPage.setVisibility(View.GONE);
            emptyPage.setVisibility(View.GONE);
        }
    }

    public void showError() {
        if (loadingPage != null && errorPage != null && emptyPage != null) {
            errorPage.setVisibility(View.VISIBLE);
            loadingPage.setVisibility(View.GONE);
            emptyPage.setVisibility(View.GONE);
        }
    }

    public void showErrorWithMessage(CharSequence msg) {
        if (loadingPage != null && errorPage != null && emptyPage != null) {
            // An empty message keeps the earlier error text.
            if (!TextUtils.isEmpty(msg) && errorText != null) {
                errorText.setText(msg);
            }

            errorPage.setVisibility(View.VISIBLE);
            loadingPage.setVisibility(View.GONE);
            emptyPage.setVisibility(View.GONE);
        }
    }

    public void showEmpty(int type, String msg) {
        if (loadingPage != null && errorPage != null && emptyPage != null && emptyIcon != null && emptyText != null && emptyTextBold != null) {
            // A blank message falls back to homepage_msg_nomsg; type 1 ignores msg entirely and
            // shows the two collection strings with the bold line visible.
            if (TextUtils.isEmpty(msg)) {
                msg = getResources().getString(R.string.homepage_msg_nomsg);
            }
            // Types 0, 2 and 3 pick the news, comment and com icons; any other type behaves like
            // type 0.
            switch (type) {
                case 0:
                    emptyTextBold.setVisibility(GONE);
                    emptyText.setText(msg);
                    emptyIcon.setImageResource(R.drawable.empty_icon_news);
                    break;
                case 1:
                    emptyTextBold.setVisibility(VISIBLE);
                    emptyTextBold.setText(getResources().getString(R.string.empty_collection));
                    emptyText.setText(getResources().getString(R.string.empty_collection2));
                    emptyIcon.setImageResource(R.drawable.empty_icon_collect);
                    break;
                case 2:
                    emptyTextBold.setVisibility(GONE);
                    emptyText.setText(msg);
                    emptyIcon.setImageResource(R.drawable.empty_icon_comment);
                    break;
                case 3:
                    emptyTextBold.setVisibility(GONE);
                    emptyText.setText(msg);
                    emptyIcon.setImageResource(R.drawable.empty_icon_com);
                    break;
                default:
                    emptyTextBold.setVisibility(GONE);
                    emptyText.setText(msg);
                    emptyIcon.setImageResource(R.drawable.empty_icon_news);
                    break;
            }
            errorPage.setVisibility(View.GONE);
            loadingPage.setVisibility(View.GONE);
            emptyPage.setVisibility(View.VISIBLE);
            // The icon is reset to fully opaque each time the empty page is shown.
            emptyIcon.setAlpha(1f);
        }
    }

    /**
     * 自定义显示空页面
     *
     * @param iconResId
     * @param msg
     */
    public void showEmptyWithTexts(int iconResId, String... msg) {
        if (loadingPage != null && errorPage != null && emptyPage != null && emptyIcon != null && emptyText != null && emptyTextBold != null) {
            // The bold line is hidden first and shown again only when a second text is given.
            emptyTextBold.setVisibility(GONE);
            // msg[0] goes to the main text, msg[1] to the bold view and msg[2] to the action text.
            // A blank entry leaves that view's earlier text, and the action text is never hidden
            // here, so it keeps its visibility from earlier calls. For example, calling with 0 and
            // "No data" shows the collect icon, the main text "No data" and no bold line.
            if (msg != null && msg.length > 0) {
                // 主标题
                if (!TextUtils.isEmpty(msg[0])) {
                    emptyText.setText(msg[0]);
                }
                // 次要标题
                if (msg.length > 1 && !TextUtils.isEmpty(msg[1])) {
                    emptyTextBold.setVisibility(VISIBLE);
                    emptyTextBold.setText(msg[1]);
                }
                // 按钮
                if (msg.length > 2 && !TextUtils.isEmpty(msg[2])) {
                    emptyActionText.setVisibility(VISIBLE);
                    emptyActionText.setText(msg[2]);
                }
            }
            // An icon id of 0 means none was given, and the collect icon is used instead.
            if (iconResId != 0) {
                emptyIcon.setImageResource(iconResId);
            } else {
                emptyIcon.setImageResource(R.drawable.empty_icon_collect);
            }

            errorPage.setVisibility(View.GONE);
            loadingPage.setVisibility(View.GONE);
            emptyPage.setVisibility(View.VISIBLE);
            emptyIcon.setAlpha(1f);
        }
    }

    public void hide() {
        // Hides the whole view, pages included; the show methods do not undo this.
        if (getVisibility() != View.GONE) {
            setVisibility(GONE);
        }
    }
}
