/*
 * Shows one native ad from NativeADDataRef as a list row with one picture, a title and a
 * description. The constructors inflate a layout and size the picture. loadAd polls an
 * AdLoaderType13 loader for an ad of type "13" that matches the style, or starts a fetch whose
 * Item2AdLoadListener later calls bindData. bindData fills the views, calls onExposured and stores
 * the ad for onClick.
 */
package com.app.wantoutiao.ad.nativelist;

import android.content.Context;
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
import com.qq.e.ads.nativ.NativeADDataRef;

public class GdtNativeListItem2 extends LinearLayout implements View.OnClickListener{

    /* Begin
     * 以下为一些支持广点通广告的控件 */
    private View rootView;
    private TextView titleView;
    private CustomImageView logoView;
    private TextView descView;
    private NativeADDataRef adData;
    /**
     * These defaults apply unless the four-argument constructor supplies others, and initViews
     * reads them only once.
     */
    private int imageWidth = 600;
    private int imageHeight = 300;
    private boolean noPadding;


    public GdtNativeListItem2(Context context) {
        super(context);
        init(context);
    }

    public GdtNativeListItem2(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GdtNativeListItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public GdtNativeListItem2(Context context,boolean noPadding,int imageWidth,int imageHeight) {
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
            inflate(context, R.layout.ad_gdt_nativelistitem2_nopadding, this);
        }else{
            inflate(context, R.layout.ad_gdt_nativelistitem2, this);
        }


        rootView = this;
        titleView = (TextView) rootView.findViewById(R.id.ad_name);
        logoView = (CustomImageView) rootView.findViewById(R.id.img_logo);
        descView = (TextView) rootView.findViewById(R.id.ad_desc);




        // Height is passed before width here, along with a 10 dp margin converted to pixels.
        ScreenUtils.setHeightRatioWithMargin(logoView,ScreenUtils.dpToPx(getContext(),10.0f),imageHeight,imageWidth);



        setOnClickListener(this);
    }

    public NativeADDataRef getAdData() {
        return adData;
    }

    public View getItemView(){
        return rootView;
    }

    /**
     * This can be called again on the same instance, so the logo's visibility is set both ways. A
     * null argument changes nothing.
     */
    public void bindData(NativeADDataRef data) {
        if (data == null) {
            return;
        }

        if (TextUtils.isEmpty(data.getImgUrl())){
            logoView.setVisibility(GONE);
        }else{
            ImageLoader.getInstance().loadImageBase(logoView,data.getImgUrl());
            logoView.setVisibility(VISIBLE);

        }


        // When the flag is off or the description is empty, the title and the description appear
        // in their usual places.
        if (AdLoaderType13.requested && !TextUtils.isEmpty(data.getDesc())){
            // 开关打开且有描述时，标题与描述互换显示
            titleView.setText(data.getDesc());
            descView.setText(data.getTitle());
        }else{
            titleView.setText(data.getTitle());
            descView.setText(data.getDesc());

        }

        data.onExposured(rootView);

        // 设置成功的标志
        setTag("suces");
        // Until this first runs, onClick forwards no click, but it still logs the tag.
        this.adData = data;
    }



    @Override
    public void onClick(View clickView) {
        // There is no network check or confirmation dialog here, so a bound ad gets the click
        // directly.
        if (adData != null) {
            adData.onClicked(clickView);
        }

        // This runs even when no ad is bound, so a value must already be stored under
        // R.id.tag_first.
        String tag = getTag(R.id.tag_first).toString();
        if (!TextUtils.isEmpty(tag)) {
            AdHelper.logAdEvent(tag, "", "");
        }

    }


    /**
     * Returns the ad that was bound at once, or null, in which case Item2AdLoadListener may fill
     * the row later when the loader registered under name delivers one.
     */
    public NativeADDataRef loadAd(String name, String style) {

        NativeADDataRef adDataRef = null;
        String adId = "";
        if (AdHelper.cachedAds != null && AdHelper.cachedAds.size() > 0) {
            // The loop never breaks, so the last cached ad that matches the style and type "13"
            // supplies the id.
            for (NativeAd ad : AdHelper.cachedAds) {
                if (ad != null && TextUtils.equals(style, ad.getStyle())
                        && "13".equals(ad.getAdType())) {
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
        if (adDataRef == null && AdLoaderType13.loadersById.get(name) != null) {
            AdLoaderType13 loader = AdLoaderType13.loadersById.get(name);
            loader.fetchSingle(getContext(), name, new Item2AdLoadListener(this));
        }

        return adDataRef;

    }


}
