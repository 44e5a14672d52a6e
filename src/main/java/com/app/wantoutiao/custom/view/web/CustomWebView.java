/*
 * Extends the platform WebView so that every constructor applies the same settings, a default
 * chrome client and a download listener. HTML fragments passed to loadDataWithBaseURL are wrapped
 * in a styled page that pulls in local scripts. Every loadUrl call first goes through the payment
 * manager's H5 interception. Once destroy() sets the destroyed flag, later loads do nothing, and
 * callers can check this with isDestroyed(). lazyLoadImages only rewrites an HTML string, and size
 * and scroll changes are forwarded to optional listeners.
 */
package com.app.wantoutiao.custom.view.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.utils.util.DeviceUtil;
import com.app.wantoutiao.router.ApiUrls;
import com.app.wantoutiao.share.pay.PayManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义的WebView，主要设置WebView一些属性
 */
public class CustomWebView extends WebView {
    /**
     * Called after the base view has handled each size change, with the new and old width and
     * height.
     */
    public interface OnSizeChangedListener {
        public void onSizeChanged3(int w, int h, int oldw, int oldh);
    }

    protected OnSizeChangedListener sizeListener;

    public OnSizeChangedListener getSizeListener() {
        return sizeListener;
    }

    public void setSizeListener(OnSizeChangedListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    /**
     * Cached from getSettings() during initWebView, while loadDataWithBaseURL calls getSettings()
     * again instead of using this field.
     */
    WebSettings settings;
    /**
     * Set once, by the first scrollToContentBottom call that finds it 0, and reused after that, so
     * later growth of the content is not picked up unless it is reset to 0.
     */
    protected int scrollRange;

    /**
     * Called from all three constructors after super, so every instance starts with the same
     * settings; a container may replace the chrome client set here afterwards.
     */
    private void initWebView(Context context) {
        setVerticalScrollBarEnabled(false);
        settings = getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSaveFormData(true);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLightTouchEnabled(false);
        settings.setNeedInitialFocus(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Mixed content mode exists only from API 21, so older devices keep the platform default.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setSupportMultipleWindows(false);
        // A NoClassDefFoundError or any exception from plugin state or enabling JavaScript is only
        // printed, so construction still finishes, possibly with JavaScript left disabled.
        try {
            settings.setPluginState(android.webkit.WebSettings.PluginState.ON_DEMAND);
            settings.setJavaScriptEnabled(true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setWebChromeClient(new WebChromeClient());
        setDownloadListener(new FileDownloadListener(context));
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                    String historyUrl) {

        String head, foot;
        // After destroy() nothing loads; destroy() sends its own blank load before setting the
        // flag, so that load still runs.
        if (!destroyed) {
            // Null or empty data loads an empty page as it is, with no wrapper and no change to
            // text zoom.
            if (TextUtils.isEmpty(data)) {
                super.loadDataWithBaseURL(baseUrl, "", mimeType, encoding, historyUrl);
            } else {
                // Opens html, head, body and div#tempdiv and forces 44px text with a 66px line
                // height (50 + 16) and full-width images on everything inside.
                head = "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">"
                        + "<script type=\"text/javascript\" src='file:///android_asset/js/zepto.min.js'></script>"
                        + "<style>"
                        + "* {font-size:"
                        + 44
                        + "px;"
                        + "line-height:"
                        + (50 + 16)
                        + "px;} "
                        + "p {color:#666666;margin-bottom:20px;} img{margin:0px 0px 0px 0px;padding:2px;width:100%;} p img{display:block;}p img:before{content:' ';display:table;}</style>"
                        + "</head>" + "<body style='margin:0px;background:#ffffff;padding:14px;'><div id=\"tempdiv\">";
                data = head + data;
                // After 40 ms it appends the local zepto script, and once that loads it appends
                // lazyload.js; it then closes the div, body and html that head opened.
                foot = "<script type=\"text/javascript\"> "
                        + "setTimeout(function () {\n"
                        + "        var zepto = document.createElement('script');\n"
                        + "        zepto.setAttribute('type', \"text/javascript\");\n"
                        + "        zepto.setAttribute('charset', \"utf-8\");\n"
                        + "        zepto.setAttribute('src', \"file:///android_asset/js/zepto.min.js\");\n"
                        + "        document.body.appendChild(zepto);\n"
                        + "        zepto.onload = function () {\n"
                        + "            var lazyload = document.createElement('script');\n"
                        + "            lazyload.setAttribute('type', \"text/javascript\");\n"
                        + "            lazyload.setAttribute('charset', \"utf-8\");\n"
                        + "            lazyload.setAttribute('src', \"file:///android_asset/js/lazyload.js\");\n"
                        + "            document.body.appendChild(lazyload);\n" + "        };\n" + "    }, 40);\n"
                        + "</script>" + "\n</div></body></html>";
                data = data + foot;
                super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
                // Text zoom is fixed at 100% on API 14 and above, or NORMAL text size below that,
                // so the fixed pixel sizes in head are not scaled by the user's font setting.
                if (Build.VERSION.SDK_INT >= 14) {
                    getSettings().setTextZoom(100);
                } else {
                    getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onSizeChanged3(w, h, oldw, oldh);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (!destroyed) {
            // getContext() must be an Activity, or this cast throws; when the payment manager
            // reports the URL as intercepted, the page is not loaded.
            boolean isInierpt = PayManager.getInstance().h5PayIntercept((Activity) getContext(), this, url);
            if (!isInierpt) {
                super.loadUrl(url);
            }
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!destroyed) {
            boolean isInierpt = PayManager.getInstance().h5PayIntercept((Activity) getContext(), this, url);
            if (!isInierpt) {
                // A null header map is replaced by a new one; otherwise the caller's own map is
                // changed by the put below.
                if (additionalHttpHeaders == null) {
                    additionalHttpHeaders = new HashMap<String, String>();
                }
                // Adds an "ms" header with ApiUrls.getUserAgent(), overwriting any "ms" value the
                // caller set.
                additionalHttpHeaders.put("ms", ApiUrls.getUserAgent());
                super.loadUrl(url, additionalHttpHeaders);
            }
        }
    }

    public CustomWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    public String lazyLoadImages(String html) {
        if (!TextUtils.isEmpty(html)) {
            Pattern imgTagPattern = Pattern.compile("<img\\s[^>]+>");
            Matcher m = imgTagPattern.matcher(html);
            // Matches src or SRC in single or double quotes, stopping lazily at the first closing
            // quote, and group 3 holds the address.
            Pattern srcPattern = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
            while (m.find()) {
                String img = m.group();
                String src = "";
                Matcher m1 = srcPattern.matcher(img);
                if (m1.find()) {
                    try {
                        src = m1.group(3);
                    } catch (ArrayIndexOutOfBoundsException aioobe) {
                        aioobe.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(html)) {
                    String replaceSrc = "<img class=\"lazy\" src=\"file:///android_asset/loadpic_detail.png\" data-original=" + src
                            + " />";
                    html = html.replace(m.group(), replaceSrc);
                }
            }
        }
        return html;
    }

    /**
     * Scrolls to the stored content range, working it out on the first call: the full vertical
     * scroll range on SDK 19 and above, or that range minus 1025 below. For example, with a range
     * of 3000, a scrollY of 1200 jumps to 3000, while a scrollY of 3000 does nothing.
     */
    public void scrollToContentBottom() {
        if (scrollRange == 0) {
            if (DeviceUtil.getSdkVersion() >= 19) {
                scrollRange = computeVerticalScrollRange();
            } else {
                scrollRange = computeVerticalScrollRange() - 1025;
            }
        }
        if (getScrollY() < scrollRange) {
            scrollTo(0, scrollRange);
        }
    }

    protected boolean destroyed = false;

    /**
     * The blank load must come before destroyed is set to true, because loadDataWithBaseURL
     * ignores calls once the view is destroyed. Any exception during the cleanup is printed, and
     * super.destroy() still runs.
     */
    @Override
    public void destroy() {
        try {
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            destroyDrawingCache();
            ViewGroup viewGroup = (ViewGroup) this.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
            removeAllViews();
            destroyed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.destroy();
    }

    /**
     * Calls onPause directly and then again through reflection; any exception from the reflective
     * call is only printed.
     */
    public void pauseWebView() {
        this.onPause();
        try {
            Method m = this.getClass().getMethod("onPause");
            m.invoke(this, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes the public onResume through reflection; unlike pauseWebView, only the three
     * reflection exceptions are caught here.
     */
    public void resumeWebView() {
        try {
            Method m = this.getClass().getMethod("onResume");
            m.invoke(this, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Holds one listener at most, replaced by setScrollListener, and null means scroll changes are
     * not forwarded.
     */
    private OnWebViewScrollListener scrollListener;

    public interface OnWebViewScrollListener {
        public void onWebViewScrolled(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onWebViewScrolled(l, t, oldl, oldt);
        }
    }

    public void setScrollListener(OnWebViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
