package com.app.wantoutiao.view.lunch;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ad.nativelist.AdLoaderType13;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.config.AppControl;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.PromoDialogManager;
import com.app.wantoutiao.router.ApiUrls;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.view.main.MainActivity;
import com.baidu.mobads.SplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.uk.ads.common.nati.OttoNativeAd;
import com.uk.ads.sdk.ad.OttoAd;

/**
 * 启动页: 拉取启动配置, 展示启动图或开屏广告, 然后进入首页
 */
public class LunchActivity extends BaseActivity implements View.OnClickListener, Runnable {

    /**
     * 启动图展示的时长
     */
    private static final long SHOW_MILLIS = 3000;

    OttoNativeAd ottoNativeAd;
    TextView skipText;
    boolean showBottomImg;
    View startImgLayout;
    private CustomImageView startImg;
    private FrameLayout adContainer;
    private final Handler handler = new Handler();
    /**
     * 页面不在前台时(如点开了广告)暂不进入首页, 回到前台后再进入
     */
    private boolean paused;
    private boolean mainPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestTag = "LunchActivity";
        useBaseLayout = false;
        gestureEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch);
        startImgLayout = findViewById(R.id.lunch_start_layout);
        startImg = (CustomImageView) findViewById(R.id.lunch_start_img);
        adContainer = (FrameLayout) findViewById(R.id.lunch_ad_container);
        skipText = (TextView) findViewById(R.id.lunch_skip);
        skipText.setOnClickListener(this);

        requestGet(ApiUrls.START_UP_URL, new StartUpTypeToken().getType(), new StartUpCallback(this));
        // 频道列表不随启动页取消, 首页读取时已经保存
        RequestHelper.sendRequest(ApiUrls.NAV_LIST_URL, new ChannelTypeToken().getType(), "", new ChannelCallback());
        // 首次启动申请电话权限; 答复之后, 再启动时若仍未授予, 由首页先说明再申请
        if (!PreferenceHelper.getInstance().getBoolean(PrefKeys.firstshowPermissionImei, false)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PreferenceHelper.getInstance().putBoolean(PrefKeys.firstshowPermissionImei, true);
    }

    /**
     * 保存启动配置, 展示启动图和开屏广告, 稍后进入首页
     */
    void onStartUpConfig(AppControl control) {
        PreferenceHelper pref = PreferenceHelper.getInstance();
        pref.putBoolean(PrefKeys.showVideo, control.getShowVideo());
        pref.putBoolean(PrefKeys.showShoutu, control.getShowPrentice());
        pref.putBoolean(PrefKeys.showMy, control.getShowPersonal());
        pref.putBoolean(PrefKeys.launchMineShow, control.getShowGuide());
        pref.putString(PrefKeys.couponUrl, control.getCouponUrl());
        pref.putString(PrefKeys.registerMoney, control.getRegReward());
        if (!TextUtils.isEmpty(control.getBaskReward())) {
            pref.putString(PrefKeys.SHARE_PROMPT, control.getBaskReward());
        }
        AppControl.ShareConfig shareConfig = control.getShareConfig();
        if (shareConfig != null) {
            pref.putString(PrefKeys.shareAppId, shareConfig.getAppId());
            pref.putString(PrefKeys.sharePackName, shareConfig.getSharePackage());
            pref.putString(PrefKeys.shareWayShoutu, shareConfig.getShoutuShareWay());
        }
        control.setAdRevertValue();
        AdHelper.saveCachedAds(control.getPreloadAdList());
        PromoDialogManager.getInstance().saveActivities(control.getActivityList());

        if (isFinishing()) {
            return;
        }
        showBottomImg = control.getShowBottomImg();
        if (!TextUtils.isEmpty(control.getAppStartImg())) {
            ImageLoader.getInstance().loadImageWithListenerAlt(startImg, control.getAppStartImg(), new SafeLunchImageListener(this));
        }
        showSplashAd(AdHelper.combineAds(control.getAdList()));
        handler.postDelayed(this, SHOW_MILLIS);
    }

    /**
     * 开屏广告盖在启动图上; 没有填充时启动图留在原处
     */
    private void showSplashAd(NativeAd ad) {
        if (ad == null || TextUtils.isEmpty(ad.getAdType())) {
            return;
        }
        switch (ad.getAdType()) {
            case AdHelper.AD_TYPE_BAIDU:
                new SplashAd(this, adContainer, new BaiduSplashListener(this, ad), ad.getAdId(), true);
                break;
            case AdHelper.AD_TYPE_GDT:
                new SplashAD(this, adContainer, AdLoaderType13.DEFAULT_APP_ID, ad.getAdId(), new GdtSplashListener(this, ad));
                break;
            case AdHelper.AD_TYPE_YOUHAO:
                startImg.setOnClickListener(new AdClickListener(this, ad));
                OttoAd.getNativeAdLoader(this, ad.getAdId(),
                        new AdLoadListener(this, requestTag, ad, startImg, new LunchImageListener(this))).loadAds();
                break;
            case AdHelper.AD_TYPE_H5:
                String[] thumbs = ad.getThumbList();
                if (thumbs != null && thumbs.length > 0 && !TextUtils.isEmpty(thumbs[0])) {
                    ImageLoader.getInstance().loadImageWithListenerAlt(startImg, thumbs[0], new LunchImageListener(this));
                    startImg.setOnClickListener(new AdJumpClickListener(this, ad));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 有底部图时, 启动图下方露出底色
     */
    void applyStartImgStyle() {
        if (showBottomImg) {
            startImgLayout.setBackgroundColor(getResources().getColor(R.color.common_font_color_6));
        }
    }

    /**
     * 跳过
     */
    @Override
    public void onClick(View v) {
        openMain();
    }

    /**
     * 展示时间到
     */
    @Override
    public void run() {
        openMain();
    }

    /**
     * 进入首页; 从推送或网页唤起时, 再打开要看的文章
     */
    void openMain() {
        handler.removeCallbacks(this);
        if (isFinishing()) {
            return;
        }
        if (paused) {
            mainPending = true;
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        Intent intent = getIntent();
        String type = intent.getStringExtra(EXTRA_PARAM2);
        if (!TextUtils.isEmpty(type)) {
            NewsEntity entity = new NewsEntity();
            entity.setArticleId(intent.getStringExtra(EXTRA_PARAM1));
            entity.setArticleType(type);
            entity.setJumpUrl(intent.getStringExtra("url"));
            ArticleRouter.openArticle(entity, this, intent.getStringExtra(ArticleRouter.PUSH_TYPE_KEY));
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (mainPending) {
            mainPending = false;
            openMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }
}
