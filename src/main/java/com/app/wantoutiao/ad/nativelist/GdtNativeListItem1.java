/*
 * Shows one native ad from NativeADDataRef as a list row, either in a three-image layout or in a
 * single-image layout with title and description. The constructors inflate a layout and size the
 * image views. loadAd binds an ad taken from an AdLoaderType13 loader chosen through
 * AdHelper.cachedAds, or starts a fetch whose Item1AdLoadListener later calls bindData. bindData
 * fills the views, calls onExposured and stores the ad in adData, which onClick and
 * Item1DownloadConfirmListener use to forward clicks. App ads get a confirmation dialog while the
 * network type is not 1.
 */
package com.app.wantoutiao.ad.nativelist;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.share.AppConfig;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public class GdtNativeListItem1 extends LinearLayout implements View.OnClickListener {

    /* Begin
     * 以下为一些支持广点通广告的控件 */
    private LinearLayout rootView;
    private TextView titleView;
    private CustomImageView logoView;
    private TextView descView;
    private View imageLayout;
    private View markView,markView1;
    private CustomImageView imageView0;
    private CustomImageView imageView1;
    private CustomImageView imageView2;
    /**
     * These sizes reach the logo and the three image slots only in initViews, so changing these
     * fields after construction resizes nothing.
     */
    public int imageWidth = 324;
    public int imageHeight = 232;

    /**
     * initViews reads this to choose the layout, so the four-argument constructor must assign it
     * before init.
     */
    private boolean noPadding;


    /**
     * Null until the first bind; Item1DownloadConfirmListener reads it directly when the user
     * confirms.
     */
    NativeADDataRef adData;

    public GdtNativeListItem1(Context context) {
        super(context);
        init(context);
    }

    public GdtNativeListItem1(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GdtNativeListItem1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The other constructors keep 324 by 232 and the padded layout.
     */
    public GdtNativeListItem1(Context context,boolean noPadding,int imageWidth,int imageHeight) {
        super(context);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
       this.noPadding = noPadding;
        init(context);
    }

    private void init(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        if (noPadding){
            inflate(context, R.layout.ad_gdt_nativelistitem1_nopadding, this);
        }else{
            inflate(context, R.layout.ad_gdt_nativelistitem1, this);
        }

        rootView =this;
        titleView = (TextView) rootView.findViewById(R.id.ad_name);
        logoView = (CustomImageView) rootView.findViewById(R.id.img_logo);
        descView = (TextView) rootView.findViewById(R.id.ad_desc);

        imageLayout =  rootView.findViewById(R.id.ad_image_layout);
        imageView0 = (CustomImageView) rootView.findViewById(R.id.ad_image_0);
        imageView1 = (CustomImageView) rootView.findViewById(R.id.ad_image_1);
        imageView2 = (CustomImageView) rootView.findViewById(R.id.ad_image_2);
        markView =  rootView.findViewById(R.id.ad_mark);
        markView1 =  rootView.findViewById(R.id.ad_mark1);


        ScreenUtils.setSizeScaledWidth1080(logoView, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(imageView0, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(imageView1, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(imageView2, imageWidth, imageHeight);


        setOnClickListener(this);
    }

    public NativeADDataRef getAdData() {
        return adData;
    }

    public View getItemView(){
        return rootView;
    }

    /**
     * This may run several times on one instance, through repeated loadAd calls or
     * Item1AdLoadListener, so each branch resets the visibility of every view it uses. A null
     * argument leaves the row and adData unchanged.
     */
    public void bindData(NativeADDataRef data) {
        if (data == null) {
            return;
        }

            // 开关打开且有描述时，标题位置显示描述
            if (AdLoaderType13.requested && !TextUtils.isEmpty(data.getDesc())) {
                titleView.setText(data.getDesc());
            } else {
                titleView.setText(data.getTitle());
            }


        List<String> imgList = data.getImgList();
        // Three or more URLs select the three-image layout, and only the first three are loaded.
        // With two URLs, for example, the list is ignored and getImgUrl supplies the single
        // picture.
        if (imgList != null && imgList.size() >= 3){
            if (logoView.getVisibility() == View.VISIBLE){
                logoView.setVisibility(View.GONE);
            }
            if (descView.getVisibility() == View.VISIBLE){
                descView.setVisibility(View.GONE);
            }
            if (markView.getVisibility() == View.VISIBLE) {
                markView.setVisibility(View.GONE);
            }
            if (imageLayout.getVisibility() == View.GONE){
                imageLayout.setVisibility(View.VISIBLE);
            }
            if (markView1.getVisibility() == View.GONE) {
                markView1.setVisibility(View.VISIBLE);
            }


            ImageLoader.getInstance().loadImageBase(imageView0,imgList.get(0));
            ImageLoader.getInstance().loadImageBase(imageView1,imgList.get(1));
            ImageLoader.getInstance().loadImageBase(imageView2,imgList.get(2));

        }else{
            if (logoView.getVisibility() == View.GONE){
                logoView.setVisibility(View.VISIBLE);
            }
            if (descView.getVisibility() == View.GONE){
                descView.setVisibility(View.VISIBLE);
            }
            if (markView.getVisibility() == View.GONE) {
                markView.setVisibility(View.VISIBLE);
            }
            if (imageLayout.getVisibility() == View.VISIBLE){
                imageLayout.setVisibility(View.GONE);
            }
            if (markView1.getVisibility() == View.VISIBLE) {
                markView1.setVisibility(View.GONE);
            }


            // These settings override the VISIBLE just set above: the logo stays only with a
            // non-empty getImgUrl, and the description only with a non-empty getDesc.
            if (!TextUtils.isEmpty(data.getImgUrl())){
                ImageLoader.getInstance().loadImageBase(logoView,data.getImgUrl());
                logoView.setVisibility(VISIBLE);
            }else{
                logoView.setVisibility(GONE);
            }

            // Inside this branch getDesc is already non-empty, so only AdLoaderType13.requested
            // decides which text this line shows, completing the swap begun at the title.
            if (!TextUtils.isEmpty(data.getDesc())){
                descView.setVisibility(VISIBLE);
                descView.setMaxLines(1);
                // 开关打开时描述位置显示标题
                if (AdLoaderType13.requested && !TextUtils.isEmpty(data.getDesc())) {
                    descView.setText(data.getTitle());
                } else {
                    descView.setText(data.getDesc());
                }

            }else{
                descView.setVisibility(GONE);
            }

        }



        // adData is assigned only after onExposured has been called with the row.
        data.onExposured(rootView);
        // 设置成功的标志
        setTag("suces");

        this.adData = data;
    }

    private String getDownloadStatusText(NativeADDataRef data) {
        String text;
        switch (data.getAPPStatus()) {
            case 1:
                text = "";
                break;
            case 4:
                text = data.getProgress() > 0 ? ("" + data.getProgress() + "") : "";
                break;
            case 8:
                text = "";
                break;
            case 16:
                text = "";
                break;
            case 2:
                text = "";
                break;
            case 0:
                text = "";
                break;
            default:
                text = "";
        }
        return text;
    }

    @Override
    public void onClick(View clickView) {
        // For an app ad while AppConfig.getNetworkType() is not 1, the click reaches onClicked
        // only through the dialog's positive button. Any other bound ad gets the click at once,
        // together with the clicked view.
        if (adData != null) {
            if (adData.isAPP() && AppConfig.getNetworkType() != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("")
                        .setMessage("当前为移动网络,确认下载应用?")
                        .setPositiveButton("", new Item1DownloadConfirmListener(this,clickView))
                        .setNegativeButton("", new Item1DismissListener(this))
                        .show();
            } else {
                adData.onClicked(clickView);
            }
        }

        // This runs on every click, whether an ad is bound or not, so a value must already be
        // stored under R.id.tag_first; a non-empty one is logged through AdHelper.logAdEvent.
        String tag = getTag(R.id.tag_first).toString();
        if (!TextUtils.isEmpty(tag)) {
            AdHelper.logAdEvent(tag, "", "");
        }

    }


    /**
     * Returns the ad that was bound at once, or null; after a null the row may still be filled
     * later by Item1AdLoadListener.
     */
    public NativeADDataRef loadAd(String name, String style) {
        NativeADDataRef adDataRef = null;
        String adId = "";
        if (AdHelper.cachedAds != null && AdHelper.cachedAds.size() > 0) {
            // The loop has no break, so when several cached ads match the style and type, the id
            // of the last one wins.
            for (NativeAd ad : AdHelper.cachedAds) {
                if (ad != null && TextUtils.equals(style, ad.getStyle())
                        && "".equals(ad.getAdType())) {
                    adId = ad.getAdId();
                }
            }
        }

        // An empty id, a missing loader or an empty poll all fall through to the fetch below.
        if (!TextUtils.isEmpty(adId) &&
                AdLoaderType13.loadersById.get(adId) != null) {
            AdLoaderType13 loader = AdLoaderType13.loadersById.get(adId);
            adDataRef = loader.poll();
            if (adDataRef != null) {
                bindData(adDataRef);
            }
        }
        // The fetch uses the loader registered under name, not the cached id; if none is
        // registered, nothing is fetched and null is returned.
        if (adDataRef == null && AdLoaderType13.loadersById.get(name) != null) {
            AdLoaderType13 loader = AdLoaderType13.loadersById.get(name);
            loader.fetchSingle(getContext(), name, new Item1AdLoadListener(this));
        }

        return adDataRef;
    }


}
