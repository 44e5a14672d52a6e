/*
 * Shows one native ad as a list item. fetchAd first looks in AdHelper.cachedAds for an ad space
 * matching the requested style and takes a ready ad from that space's NativeAdCache. If none is
 * ready, it asks the cache for the given ad space to load one asynchronously, and AdLoadListener
 * calls bindAd when the ad arrives. bindAd fills the title, description and logo, reports the
 * impression and keeps the ad. onClick then hands clicks to the ad SDK, with AdActionHandler
 * handling the resulting action.
 */
package com.app.wantoutiao.nativeads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.uk.ads.common.nati.OttoNativeAd;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItemView extends LinearLayout implements View.OnClickListener {

    private boolean noPadding;
    private int position;
    private int layoutType;
    private TextView nameView;
    private CustomImageView logoView;
    private TextView descView;
    private OttoNativeAd ad;

    public AdItemView(Context ctx) {
        super(ctx);
        initView(ctx);
    }

    public AdItemView(Context ctx, AttributeSet attribute) {
        super(ctx, attribute);
        initView(ctx);
    }

    public AdItemView(Context ctx, AttributeSet attribute, int defStyle) {
        super(ctx, attribute, defStyle);
        initView(ctx);
    }

    /**
     * The only constructor that sets noPadding, position and layoutType; they are assigned before
     * initView because it picks the layout from noPadding, and the other constructors use the
     * padded layout.
     */
    public AdItemView(Context ctx, boolean padding, int pos, int type) {
        super(ctx);
        noPadding = padding;
        position = pos;
        layoutType = type;
        initView(ctx);
    }

    /**
     * Inflates the layout into this view itself, looks up the name, logo and description views,
     * and makes the whole item clickable.
     */
    private void initView(Context context) {
        if (noPadding) {
            inflate(context, R.layout.ad_youxiao_nativelistitem2_nopadding, this);
        } else {
            inflate(context, R.layout.ad_youxiao_nativelistitem2, this);
        }
        nameView = (TextView) findViewById(R.id.ad_name);
        logoView = (CustomImageView) findViewById(R.id.img_logo);
        descView = (TextView) findViewById(R.id.ad_desc);
        setOnClickListener(this);
    }

    /**
     * Does nothing for a null ad. Any exception, such as a missing "imgs", "title" or "desc" key,
     * is swallowed before the ad is stored, so any previously bound ad stays the one used on
     * click.
     */
    public void bindAd(OttoNativeAd ottoNativeAd) {
        JSONArray imgArray = null;
        if (ottoNativeAd != null) {
            try {
                String title = "";
                String desc = "";
                JSONObject content = ottoNativeAd.getContent();
                if (content != null) {
                    ottoNativeAd.getActionType();
                    imgArray = content.getJSONArray("imgs");
                    title = content.getString("title");
                    desc = content.getString("desc");
                    ottoNativeAd.getAdSpaceId();
                }
                // Only the first image is shown, as the logo.
                if (imgArray != null && imgArray.length() > 0) {
                    ImageLoader.getInstance().loadImageBase(logoView, imgArray.getString(0));
                }
                // When NativeAdCache.preferDescAsTitle is set and the description is non-empty,
                // the two texts swap places.
                if (NativeAdCache.preferDescAsTitle && !TextUtils.isEmpty(desc)) {
                    nameView.setText(desc);
                    descView.setText(title);
                } else {
                    nameView.setText(title);
                    descView.setText(desc);
                }
                // The impression is reported, and the tag "suces" set, only after all fields were
                // read without error.
                ottoNativeAd.onAdShowed(null);
                setTag("suces");
                ad = ottoNativeAd;
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns the ad that was bound right away, or null when none was cached; in that case an
     * asynchronous load may still bind an ad later.
     */
    public OttoNativeAd fetchAd(String adSpaceId, String styles) {
        String targetSpaceId = "";
        OttoNativeAd oneAd = null;
        if (AdHelper.cachedAds != null && AdHelper.cachedAds.size() > 0) {
            // The loop does not stop at a match, so the last entry with the same style and ad type
            // "27" decides the space id.
            for (NativeAd obj : AdHelper.cachedAds) {
                if (obj != null) {
                    if (TextUtils.equals(styles, obj.getStyle()) && "27".equals(obj.getAdType())) {
                        targetSpaceId = obj.getAdId();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(targetSpaceId)) {
            NativeAdCache cache = NativeAdCache.instancesByAdSpaceId.get(targetSpaceId);
            if (cache != null) {
                oneAd = cache.pollAd();
                if (oneAd != null) {
                    bindAd(oneAd);
                }
            }
        }
        // The fallback loads for the adSpaceId passed in, not for the space found above, and does
        // nothing if no cache is registered for that id.
        if (oneAd == null) {
            NativeAdCache adCache = NativeAdCache.instancesByAdSpaceId.get(adSpaceId);
            if (adCache != null) {
                adCache.loadAdWithCallback(getContext(), adSpaceId, new AdLoadListener(this));
            }
        }
        return oneAd;
    }

    /**
     * Ignored until an ad is bound. After the click goes to the SDK with the top activity, the
     * item's tag under R.id.tag_first is logged through AdHelper.logAdEvent when it is non-empty.
     */
    @Override
    public void onClick(View view) {
        if (ad != null) {
            ad.onAdClick(ActivityStackManager.getInstance().getTopActivity(), null, 3, new AdActionHandler(this), 1);
            String webId = getTag(R.id.tag_first).toString();
            if (!TextUtils.isEmpty(webId)) {
                AdHelper.logAdEvent(webId, "", "");
            }
        }
    }

}
