/*
 * Shows a BannerView banner inside an inflated layout, hidden until the SDK reports a received ad.
 * The caller invokes loadAd with a NativeAd whose id names the banner position; the banner is
 * added to ad_banner_layout and starts loading, and onADReceiv makes the view visible. The delete
 * button hides the view, records in preferences that banners should not show again and destroys
 * the banner.
 */
package com.app.wantoutiao.ad.nativelist;

import android.app.Activity;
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
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

/**
 * desc   :广点通横幅广告
 */

public class GdtFullAdView extends LinearLayout implements View.OnClickListener, BannerADListener {
  private Context context;
  private ViewGroup container;
  private BannerView bannerView;

  public GdtFullAdView(Context context) {
    super(context);
    init(context);
  }

  public GdtFullAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public GdtFullAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    // The layout is inflated into this view, so container is just this and the lookups below
    // search its children.
    inflate(context, R.layout.ad_baidu_native_banner2, this);
    this.context = context;
    container = this;
    container.findViewById(R.id.ad_del).setOnClickListener(this);
    this.setOnClickListener(this);
  }

  public void loadAd(NativeAd ad) {
    if (ad == null || context == null || container == null) {
      setVisibility(GONE);
      return;
    }

    setTag("suces");
    // The context is cast to Activity, so this view must be created with an Activity context.
    bannerView = new BannerView((Activity) context, ADSize.BANNER, "", ad.getAdId());
    // Kept hidden until onADReceiv; onNoAD does nothing, so a slot with no ad stays hidden.
    setVisibility(GONE);
    bannerView.setADListener(this);
    ((FrameLayout) container.findViewById(R.id.ad_banner_layout)).addView(bannerView);
    bannerView.loadAD();
  }

  @Override
  public void onClick(View v) {
    if (v == null) {
      return;
    }
    if (v.getId() == R.id.ad_del) {
      this.setVisibility(GONE);
      AppConstants.isShowGuide = false;
      PreferenceHelper.getInstance().putBoolean(PrefKeys.isShowBannerAd, false);
      if (bannerView != null) {
        bannerView.destroy();
      }
    }
  }

  @Override
  public void onADReceiv() {
    setVisibility(VISIBLE);
  }

  @Override
  public void onNoAD(AdError adError) {

  }

  @Override
  public void onADExposure() {

  }

  @Override
  public void onADClosed() {

  }

  @Override
  public void onADClicked() {
    // Relies on the caller having stored an ad id as the tag under R.id.tag_first; its text is
    // logged only when non-empty.
    Object tag = getTag(R.id.tag_first);
    String adId = tag.toString();
    if (!TextUtils.isEmpty(adId)) {
      AdHelper.logAdEvent(adId, "", "");
    }
  }

  @Override
  public void onADLeftApplication() {

  }

  @Override
  public void onADOpenOverlay() {

  }

  @Override
  public void onADCloseOverlay() {

  }
}
