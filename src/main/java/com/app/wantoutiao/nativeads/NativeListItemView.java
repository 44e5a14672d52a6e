/*
 * List-row view for one SDK native ad, with two layouts: a single image beside a title and
 * description, or a row of three images under one title. loadAd takes an ad from a NativeAdCache
 * or falls back to an asynchronous request bound through ListItemLoadCallback. bindAd picks the
 * layout from the image count, and clicks go to the bound ad with ListItemActionCallback.
 * NativeAdCache.preferDescAsTitle decides which text leads.
 */
package com.app.wantoutiao.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.uk.ads.common.nati.OttoNativeAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeListItemView extends LinearLayout implements View.OnClickListener{
    private CustomImageView imageOne;
    private TextView titleView;
    private TextView descView;
    private ImageView markView;
    private FrameLayout imageLayout;

    private LinearLayout threeImageLayout;
    private CustomImageView imageLeft;
    private CustomImageView imageMiddle;
    private CustomImageView imageRight;
    private TextView title3View;
    private ImageView mark3View;

    private OttoNativeAd boundAd;
    private boolean compactPadding;

    /**
     * Image size passed to ScreenUtils.setSize for every image view; only the four-argument
     * constructor changes it before initViews reads it.
     */
    public int itemWidth = 324;
    public int itemHeight = 232;

    public NativeListItemView(Context context) {
        super(context);
        initViews(context);
    }

    public NativeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    public NativeListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }


    /**
     * The fields are assigned before initViews so the chosen layout and size take effect. The
     * other constructors use the padded layout at 324 by 232.
     */
    public NativeListItemView(Context context, boolean compactPadding, int itemWidth, int itemHeight) {
        super(context);
        this.compactPadding = compactPadding;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        initViews(context);
    }

    private void initViews(Context context) {
        if (compactPadding) {
            inflate(context, R.layout.ad_youxiao_nativelistitem1_nopadding, this);
        } else {
            inflate(context, R.layout.ad_youxiao_nativelistitem1, this);
        }

        imageLayout = (FrameLayout) findViewById(R.id.ad_img_layout);
        imageOne = (CustomImageView) findViewById(R.id.img_one);
        titleView = (TextView) findViewById(R.id.ad_name);
        descView = (TextView) findViewById(R.id.ad_desc);
        markView = (ImageView) findViewById(R.id.ad_mark);

        // Both layouts start hidden, and bindAd shows the one that fits.
        imageLayout.setVisibility(GONE);

        threeImageLayout = (LinearLayout) findViewById(R.id.ad_3img_layout);
        imageLeft = (CustomImageView) findViewById(R.id.ad_image_0);
        imageMiddle = (CustomImageView) findViewById(R.id.ad_image_1);
        imageRight = (CustomImageView) findViewById(R.id.ad_image_2);
        title3View = (TextView) findViewById(R.id.ad_name3);
        mark3View = (ImageView) findViewById(R.id.ad_mark3);

        threeImageLayout.setVisibility(GONE);

        // All four image views get the same size, including each of the three small ones.
        ScreenUtils.setSize(imageOne, itemWidth, itemHeight);
        ScreenUtils.setSize(imageLeft, itemWidth, itemHeight);
        ScreenUtils.setSize(imageMiddle, itemWidth, itemHeight);
        ScreenUtils.setSize(imageRight, itemWidth, itemHeight);


        setOnClickListener(this);
    }


    public void bindAd(OttoNativeAd ad) {

        if (ad != null) {

            try {
                JSONObject content = ad.getContent();
                String title = NativeAdCache.EMPTY_TEXT;
                String desc = NativeAdCache.EMPTY_TEXT;
                JSONArray images = null;

                if (content != null) {

                    ad.getActionType();
                    // getJSONArray and getString throw JSONException when a key is missing, which
                    // skips the rest of the bind, including onAdShowed.
                    images = content.getJSONArray("imgs");
                    title = content.getString("title");
                    desc = content.getString("desc");
                    ad.getAdSpaceId();
                }

                if (images != null && images.length() > 0) {
                    // Example: 4 images use the three-image layout with the first three, while 2
                    // images use the single layout with image 0 only.
                    if (images.length() >= 3) {
                        imageLayout.setVisibility(GONE);
                        threeImageLayout.setVisibility(VISIBLE);

                        ImageLoader.getInstance().loadImageBase(imageLeft, images.getString(0));
                        ImageLoader.getInstance().loadImageBase(imageMiddle, images.getString(1));
                        ImageLoader.getInstance().loadImageBase(imageRight, images.getString(2));

                        // With the flag set and a non-empty desc, the desc becomes the single
                        // title line.
                        if (NativeAdCache.preferDescAsTitle && !TextUtils.isEmpty(desc)) {
                            title3View.setText(desc);
                        } else {
                            title3View.setText(title);
                        }
                    } else if (images.length() >= 1 && images.length() < 3) {
                        imageLayout.setVisibility(VISIBLE);
                        threeImageLayout.setVisibility(GONE);

                        ImageLoader.getInstance().loadImageBase(imageOne, images.getString(0));
                        // Under the flag, title and desc swap places.
                        if (NativeAdCache.preferDescAsTitle && !TextUtils.isEmpty(desc)) {
                            titleView.setText(desc);
                            descView.setText(title);
                        } else {
                            titleView.setText(title);
                            descView.setText(desc);
                        }
                    }
                } else {
                    // Without images the single layout still shows, as text only.
                    imageLayout.setVisibility(VISIBLE);
                    threeImageLayout.setVisibility(GONE);
                    imageLeft.setVisibility(GONE);

                    if (NativeAdCache.preferDescAsTitle && !TextUtils.isEmpty(desc)) {
                        titleView.setText(desc);
                        descView.setText(title);
                    } else {
                        titleView.setText(title);
                        descView.setText(desc);
                    }
                }

                // Reports the impression, marks the view with a tag string, keeps the ad for
                // clicks and shows the row.
                ad.onAdShowed(null);
                this.setTag("suces");
                boundAd = ad;
                setVisibility(VISIBLE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the ad bound at once from a cache. It returns null when it fell back to an
     * asynchronous request, whose result ListItemLoadCallback binds later only on success.
     */
    public OttoNativeAd loadAd(String adId, String templateId) {

        OttoNativeAd ad = null;
        NativeAdCache listCache = null;
        String firstEmptyCache = NativeAdCache.EMPTY_TEXT;

            if (null != AdHelper.cachedAds && AdHelper.cachedAds.size() > 0) {
                // Unlike the banner, any template id is accepted. The loop has no break, so the
                // last entry with this style and ad type "27" picks the cache.
                for (NativeAd nativeAd : AdHelper.cachedAds) {
                    if (nativeAd != null && TextUtils.equals(templateId, nativeAd.getStyle()) && "27".equals(nativeAd.getAdType())) {
                        firstEmptyCache = nativeAd.getAdId();
                    }
                }
            }


        if (!TextUtils.isEmpty(firstEmptyCache)) {
            listCache = NativeAdCache.instancesByAdSpaceId.get(firstEmptyCache);
            if (listCache != null) {
                ad = listCache.pollAd();
                if (ad != null) {
                    bindAd(ad);
                }
            }
        }

        // Also reached when no entry matched or its cache was empty; if no cache is registered
        // under adId, nothing is requested.
        if (ad == null) {
            listCache = NativeAdCache.instancesByAdSpaceId.get(adId);
            if (listCache != null) {
                listCache.loadAdWithCallback(getContext(), adId,new ListItemLoadCallback(this));
            }
        }

        return ad;
    }



    @Override
    public void onClick(View v) {
        // A click before any bind does nothing.
        if (boundAd != null) {
            boundAd.onAdClick(ActivityStackManager.getInstance().getTopActivity(), null, 3, new ListItemActionCallback(this), 1);

            // The caller must have set a tag under R.id.tag_first, or toString throws on null.
            String adId = getTag(R.id.tag_first).toString();
            if (!TextUtils.isEmpty(adId)) {
                AdHelper.logAdEvent(adId, NativeAdCache.EMPTY_TEXT, NativeAdCache.EMPTY_TEXT);
            }
        }
    }


}
