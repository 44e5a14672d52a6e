/*
 * Shows one native ad from NativeADDataRef as a list row made of a title and up to three pictures.
 * loadAd either binds an ad polled from an AdLoaderType13 loader chosen through
 * AdHelper.cachedAds, or starts a fetch whose Item3AdLoadListener later calls bindData. bindData
 * sizes and fills the pictures, calls onExposured and stores the ad in adData. onClick and
 * Item3DownloadConfirmListener read adData to forward clicks, showing a confirmation dialog for
 * app ads while the network type is not 1.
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

public class GdtNativeListItem3 extends LinearLayout implements View.OnClickListener {

    /* Begin
     * 以下为一些支持广点通广告的控件 */
    private LinearLayout rootView;
    private TextView titleView;
    private CustomImageView image0View;
    private CustomImageView image1View;
    private CustomImageView image2View;
    /**
     * Unlike in GdtNativeListItem1, these are applied on every bindData call, so a change made
     * before binding takes effect.
     */
    public int imageWidth = 324;
    public int imageHeight = 232;
    /**
     * initViews reads this to pick the layout, so the four-argument constructor must set it before
     * init.
     */
    private boolean noPadding;

    /**
     * Null until the first bind; Item3DownloadConfirmListener reads it directly at confirmation
     * time.
     */
    NativeADDataRef adData;



    public GdtNativeListItem3(Context context) {
        super(context);
        init(context);
    }

    public GdtNativeListItem3(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GdtNativeListItem3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public GdtNativeListItem3(Context context,boolean noPadding,int imageWidth,int imageHeight) {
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
            inflate(context, R.layout.ad_gdt_nativelistitem3_nopadding, this);
        }else{
            inflate(context, R.layout.ad_gdt_nativelistitem3, this);
        }
        rootView = this;
        titleView = (TextView) rootView.findViewById(R.id.ad_name);
        image0View = (CustomImageView) rootView.findViewById(R.id.ad_image_0);
        image1View = (CustomImageView) rootView.findViewById(R.id.ad_image_1);
        image2View = (CustomImageView) rootView.findViewById(R.id.ad_image_2);

        setOnClickListener(this);
    }

    public NativeADDataRef getAdData() {
        return adData;
    }

    public View getItemView(){
        return rootView;
    }

    /**
     * A null argument returns before anything changes, including the resizing.
     */
    public void bindData(NativeADDataRef data) {
        if (data == null) {
            return;
        }
        ScreenUtils.setSizeScaledWidth1080(image0View, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(image1View, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(image2View, imageWidth, imageHeight);


        List<String> imgList = data.getImgList();
        // Each of the first three URLs is loaded into its slot only when it is present and
        // non-empty, and a slot without one is left as it was. With two URLs, for example, slots 0
        // and 1 are filled and slot 2 keeps its current state.
        if (imgList != null && imgList.size() > 0){
            if (!TextUtils.isEmpty(imgList.get(0))){
                ImageLoader.getInstance().loadImageBase(image0View,imgList.get(0));
                image0View.setVisibility(VISIBLE);
            }

            if (imgList.size() > 1 && !TextUtils.isEmpty(imgList.get(1))){
                ImageLoader.getInstance().loadImageBase(image1View,imgList.get(1));
                image1View.setVisibility(VISIBLE);
            }
            if (imgList.size() > 2 && !TextUtils.isEmpty(imgList.get(2))){
                ImageLoader.getInstance().loadImageBase(image2View,imgList.get(2));
                image2View.setVisibility(VISIBLE);
            }



        }



        // Unlike in the other rows, the title is never swapped with the description, which this
        // row does not show.
        titleView.setText(data.getTitle());


        // onExposured is called on every successful bind, including a rebind from a later fetch.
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
        // An app ad while AppConfig.getNetworkType() is not 1 reaches onClicked only through the
        // dialog's positive button; any other bound ad gets the click at once.
        if (adData != null) {
            if (adData.isAPP() && AppConfig.getNetworkType() != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("")
                        .setMessage("当前为移动网络,确认下载应用?")
                        .setPositiveButton("", new Item3DownloadConfirmListener(this,clickView))
                        .setNegativeButton("", new Item3DismissListener(this))
                        .show();
            } else {
                adData.onClicked(clickView);
            }
        }

        // This runs even when no ad is bound, so a value must already be stored under
        // R.id.tag_first; a non-empty one is logged.
        String tag = getTag(R.id.tag_first).toString();
        if (!TextUtils.isEmpty(tag)) {
            AdHelper.logAdEvent(tag, "", "");
        }

    }


    /**
     * Returns nothing, so a caller sees the bound ad only through getAdData, whether it was bound
     * here or later by Item3AdLoadListener.
     */
    public void loadAd(String name, String style) {
        NativeADDataRef adDataRef = null;
        String adId = "";
        if (AdHelper.cachedAds != null && AdHelper.cachedAds.size() > 0) {
            for (NativeAd ad : AdHelper.cachedAds) {
                // style must be non-null because equals is called on it. The loop never breaks, so
                // the last matching cached ad supplies the id.
                if (ad != null && style.equals(ad.getStyle())
                        && "".equals(ad.getAdType())) {
                    adId = ad.getAdId();
                }
            }
        }

        if (!TextUtils.isEmpty(adId) &&
                AdLoaderType13.loadersById.get(adId) != null) {
            AdLoaderType13 loader = AdLoaderType13.loadersById.get(adId);
            adDataRef = loader.poll();
            if (adDataRef != null) {
                bindData(adDataRef);
            }
        }
        // This is reached when there is no id, no loader or no polled ad. The fetch uses the
        // loader registered under name.
        if (adDataRef == null && AdLoaderType13.loadersById.get(name) != null) {
            AdLoaderType13 loader = AdLoaderType13.loadersById.get(name);
            loader.fetchSingle(getContext(), name, new Item3AdLoadListener(this));
        }
    }
}
