/*
 * Shows a Baidu SDK AdView banner inside an inflated layout and keeps itself hidden until the SDK
 * reports that the ad was shown. loadAd creates the AdView for the ad's id, registers this view as
 * its listener and adds it to the banner frame. onAdShow then makes the whole view visible. The
 * close button hides the view and stores false under the banner-ad preference key. Ad clicks
 * reported by the SDK are logged through AdHelper using the tag stored under R.id.tag_first.
 */
package com.app.wantoutiao.ad.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class BaiduBannerView extends LinearLayout implements View.OnClickListener,AdViewListener {

    private ViewGroup container;

    public BaiduBannerView(Context context) {
        super(context);
        setup(context);
    }

    public BaiduBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public BaiduBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        inflateViews(context);
    }

    /**
     * Captured in inflateViews, which every constructor reaches through setup; loadAd will not
     * build an AdView without it.
     */
    private Context context;

    private void inflateViews(Context c) {
        inflate(c, R.layout.ad_baidu_native_banner2, this);
        context = c;
        container = this;
        // Both the close button and the whole view route to onClick, but onClick acts only on the
        // close button's id, so clicks elsewhere do nothing here.
        container.findViewById(R.id.ad_del).setOnClickListener(this);
        this.setOnClickListener(this);
    }

    public View getContainer() {
        return container;
    }

    public void loadAd(NativeAd ad) {
        if (ad != null && context != null && container != null) {
            this.setTag("suces");
            AdView adView = new AdView(context, ad.getAdId());
            // Hidden right away; only onAdShow makes it visible again. Because onAdFailed is
            // empty, a failed load leaves the banner gone.
            this.setVisibility(GONE);
            adView.setListener(this);
            FrameLayout framelayout = container.findViewById(R.id.ad_banner_layout);
            framelayout.addView(adView);
        } else {
            // A null ad or a missing context or container leaves the view hidden without any
            // request.
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.ad_del) {
                this.setVisibility(GONE);
                // Clears the global guide flag and stores false under isShowBannerAd.
                AppConstants.isShowGuide = false;
                PreferenceHelper.getInstance().putBoolean(PrefKeys.isShowBannerAd, false);
            }
        }
    }

    @Override
    public void onAdReady(AdView adView) {

    }

    @Override
    public void onAdShow(JSONObject info) {
        BaiduBannerView.this.setVisibility(VISIBLE);
    }

    @Override
    public void onAdClick(JSONObject info) {
        // Reads the keyed tag under R.id.tag_first, not the plain tag set in loadAd; an empty
        // keyed tag skips the client report.
        String tag = getTag(R.id.tag_first).toString();
        if (!TextUtils.isEmpty(tag)) {
            // 本地广告点击后，执行客户端上报
            AdHelper.logAdEvent(tag, "", "");
        }
    }

    @Override
    public void onAdFailed(String reason) {

    }

    @Override
    public void onAdSwitch() {

    }

    @Override
    public void onAdClose(JSONObject info) {

    }
}
