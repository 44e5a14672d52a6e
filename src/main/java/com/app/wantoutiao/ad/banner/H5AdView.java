/*
 * Renders an H5 native ad in one of three layouts, chosen by the ad's style and its thumbnail
 * count: one small thumbnail, a row of three thumbnails, or one large image, each paired with its
 * own summary text and mark view. initViews must run first, as the constructor does, because
 * bindAd writes to the views it looks up. bindAd shows the parts of the chosen layout, hides the
 * rest, keeps the ad for clicks and sets the "suces" tag that marks the view as bound. A click
 * anywhere on the view opens the ad's jump URL in WebActivity and logs an ad event.
 */
package com.app.wantoutiao.ad.banner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.callback.AspectRatioListener;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

/**
 * H5用户界面
 */
public class H5AdView extends RelativeLayout implements View.OnClickListener {

    // 标题
    private TextView titleText;
    // 简介
    private TextView descText;
    // 简介
    private TextView descText1;
    // 简介
    private TextView descText2;
    // 标记
    private ImageView markView;
    // 标记
    private ImageView markView1;
    // 标记
    private ImageView markView2;

    /**
     * Shown for style 1 or 3 when there are one or two thumbnails; only the first thumbnail is
     * loaded into it.
     */
    private CustomImageView smallImage;
    private CustomImageView image0;
    private CustomImageView image1;
    private CustomImageView image2;
    /**
     * Used only for style 2, and its image load goes through ratioHelper.
     */
    private CustomImageView largeImage;
    private NativeAd ad;
    /**
     * Base size handed to ScreenUtils for the small image and the three row images; it is read
     * only in initViews, so changing it after construction resizes nothing.
     */
    private int imageWidth = 300;
    private int imageHeight = 215;
    /**
     * Built once in initViews around largeImage and passed as the load listener on every style 2
     * bind, so one instance serves all binds of this view.
     */
    private AspectRatioListener ratioHelper;


    public H5AdView(Context context) {
        super(context);
        initViews();

    }

    protected void initViews() {
        // Inflating with this view as root attaches the layout's children to this RelativeLayout,
        // so the findViewById calls below search the inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.ad_h5, this);
        titleText = (TextView) findViewById(R.id.item_public_title);
        descText = (TextView) findViewById(R.id.ad_desc);
        descText1 = (TextView) findViewById(R.id.ad_desc1);
        descText2 = (TextView) findViewById(R.id.ad_desc2);
        markView = (ImageView) findViewById(R.id.ad_mark);
        markView1 = (ImageView) findViewById(R.id.ad_mark1);
        markView2 = (ImageView) findViewById(R.id.ad_mark2);
        image0 = (CustomImageView) findViewById(R.id.item_image_0);
        image1 = (CustomImageView) findViewById(R.id.item_image_1);
        image2 = (CustomImageView) findViewById(R.id.item_image_2);
        smallImage = (CustomImageView) findViewById(R.id.item_small_image);
        largeImage = (CustomImageView) findViewById(R.id.item_large_image);
        ScreenUtils.setSizeScaledWidth1080(smallImage, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(image0, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(image1, imageWidth, imageHeight);
        ScreenUtils.setSizeScaledWidth1080(image2, imageWidth, imageHeight);
        // The whole view is the click target, and onClick does not check which child was tapped.
        setOnClickListener(this);
        ratioHelper = new AspectRatioListener<>(largeImage, 4.35f, 1.58f);
    }

    /**
     * 绑定广告到UI
     */
    public void bindAd(NativeAd ad) {
        // A null ad is ignored: the views keep what the previous bind showed, and the stored ad is
        // not replaced.
        if (ad != null) {
            titleText.setText(ad.getTitle());
            // Styles 1 and 3 share the thumbnail layouts; TextUtils.equals is null-safe, so an ad
            // with no style or an unknown one matches no branch and only its title is updated.
            if (TextUtils.equals(ad.getStyle(), "1")
                            || TextUtils.equals(ad.getStyle(), "3")) {
                if (ad.getThumbList() != null) {
                    // The count picks the layout: for example, 2 thumbnails give the small-image
                    // layout with only thumbList[0] loaded, while 4 give the three-image row from
                    // thumbList[0] to thumbList[2], with the fourth ignored.
                    if (ad.getThumbList().length >= 1 && ad.getThumbList().length <= 2) {

                        ImageLoader.getInstance().loadImageBase(smallImage, ad.getThumbList()[0]);

                        image0.setVisibility(GONE);
                        image1.setVisibility(GONE);
                        image2.setVisibility(GONE);
                        smallImage.setVisibility(VISIBLE);
                        largeImage.setVisibility(GONE);

                        descText.setText(ad.getSummary());
                        descText.setVisibility(VISIBLE);
                        descText1.setVisibility(GONE);
                        descText2.setVisibility(GONE);
                        markView.setVisibility(VISIBLE);
                        markView1.setVisibility(GONE);
                        markView2.setVisibility(GONE);

                    } else if (ad.getThumbList().length >= 3) {
                        ImageLoader.getInstance().loadImageBase(image0, ad.getThumbList()[0]);
                        ImageLoader.getInstance().loadImageBase(image1, ad.getThumbList()[1]);
                        ImageLoader.getInstance().loadImageBase(image2, ad.getThumbList()[2]);
                        image0.setVisibility(VISIBLE);
                        image1.setVisibility(VISIBLE);
                        image2.setVisibility(VISIBLE);
                        smallImage.setVisibility(GONE);
                        largeImage.setVisibility(GONE);

                        descText1.setText(ad.getSummary());
                        descText.setVisibility(GONE);
                        descText1.setVisibility(VISIBLE);
                        descText2.setVisibility(GONE);
                        markView.setVisibility(GONE);
                        markView1.setVisibility(VISIBLE);
                        markView2.setVisibility(GONE);
                    } else {
                        image0.setVisibility(GONE);
                        image1.setVisibility(GONE);
                        image2.setVisibility(GONE);
                        smallImage.setVisibility(GONE);
                        largeImage.setVisibility(GONE);

                        descText.setText(ad.getSummary());
                        descText.setVisibility(VISIBLE);
                        descText1.setVisibility(GONE);
                        descText2.setVisibility(GONE);
                        markView.setVisibility(VISIBLE);
                        markView1.setVisibility(GONE);
                        markView2.setVisibility(GONE);
                    }
                } else {
                    image0.setVisibility(GONE);
                    image1.setVisibility(GONE);
                    image2.setVisibility(GONE);
                    smallImage.setVisibility(GONE);
                    largeImage.setVisibility(GONE);

                    descText.setText(ad.getSummary());
                    descText.setVisibility(VISIBLE);
                    descText1.setVisibility(GONE);
                    descText2.setVisibility(GONE);
                    markView.setVisibility(VISIBLE);
                    markView1.setVisibility(GONE);
                    markView2.setVisibility(GONE);
                }

            } else if (TextUtils.equals(ad.getStyle(), "2")) {
                if (ad.getThumbList() != null && ad.getThumbList().length > 0) {
                    // ratioHelper is passed as the listener for the large image's load, unlike the
                    // thumbnails, which use loadImageBase.
                    ImageLoader.getInstance().loadImageWithListenerAlt(largeImage, ad.getThumbList()[0], ratioHelper);

                    image0.setVisibility(GONE);
                    image1.setVisibility(GONE);
                    image2.setVisibility(GONE);
                    smallImage.setVisibility(GONE);
                    largeImage.setVisibility(VISIBLE);

                    descText2.setText(ad.getSummary());
                    descText2.setVisibility(VISIBLE);
                    descText1.setVisibility(GONE);
                    descText.setVisibility(GONE);
                    markView2.setVisibility(VISIBLE);
                    markView1.setVisibility(GONE);
                    markView.setVisibility(GONE);
                } else {
                    image0.setVisibility(GONE);
                    image1.setVisibility(GONE);
                    image2.setVisibility(GONE);
                    smallImage.setVisibility(GONE);
                    largeImage.setVisibility(GONE);

                    descText.setText(ad.getSummary());
                    descText.setVisibility(VISIBLE);
                    descText1.setVisibility(GONE);
                    descText2.setVisibility(GONE);
                    markView.setVisibility(VISIBLE);
                    markView2.setVisibility(GONE);
                    markView1.setVisibility(GONE);
                }
            }

            descText.setVisibility(GONE);
            descText1.setVisibility(GONE);
            descText2.setVisibility(GONE);
            // The ad is stored only after a non-null bind, and onClick reads its jump URL.
            this.ad = ad;
            // "suces" is the same marker that VideoAdView.hasLoadedAd checks for a bound view.
            setTag("suces");
        }
    }


    @Override
    public void onClick(View v) {
        // The jump URL goes to WebActivity under the "url" extra, and the activity is started from
        // the view's own context.
        Intent i = new Intent(getContext(), WebActivity.class);
        i.putExtra("url", ad.getJumpUrl());
        getContext().startActivity(i);
        // The serial id comes from the tag stored under R.id.tag_first, which this class never
        // sets; the event is logged after the web page has been started, with two empty extra
        // arguments.
        String serialId = getTag(R.id.tag_first).toString();
        if (!TextUtils.isEmpty(serialId)) {
            AdHelper.logAdEvent(serialId, "", "");
        }
    }

}
