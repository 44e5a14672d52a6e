/*
 * Fresco drawee that shows its image clipped to a circle with a white border of width 3, no
 * fade-in and FIT_XY scaling. Every constructor ends in setup, which installs the rounded
 * hierarchy, loads imageUri when one was given and sets the view's layout params to a square built
 * from imageSize.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.socialize.utils.d_2;

/**
 * 圆形头像
 */

public class CircleImageView extends CustomImageView {

    private String imageUri;
    private int imageSize;
    private ViewGroup.LayoutParams layoutParams;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    /**
     * Builds the view in code. imageUri and imageSize are assigned before setup runs, since setup
     * reads both.
     */
    public CircleImageView(Context context, String imageUri, int imageSize) {
        super(context);
        this.imageUri=imageUri;
        this.imageSize=imageSize;
        setup();
    }



    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        final RoundingParams roundingParams = RoundingParams.asCircle()
                .setBorderWidth(3)
                .setBorderColor(getResources().getColor(R.color.white));
        GenericDraweeHierarchy draweeHierarchy;
        // An existing hierarchy is reconfigured in place; otherwise a new one is built with the
        // same settings. The overlay is cleared in both cases.
        if (hasHierarchy()) {
            draweeHierarchy = getHierarchy();
            draweeHierarchy.setFadeDuration(0);
            draweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            draweeHierarchy.setRoundingParams(roundingParams);
            draweeHierarchy.setOverlayImage(null);
        } else {
            draweeHierarchy = new GenericDraweeHierarchyBuilder(d_2.e.getResources())
                    .setFadeDuration(0)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setRoundingParams(roundingParams)
                    .setOverlay(null)
                    .build();
        }
        setHierarchy(draweeHierarchy);
        if (imageUri != null) {
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUri)).build())
                    .setOldController(getController())
                    .build();
            setController(draweeController);
        }
        // The params are built once and kept. Width and height both come from ScreenUtils.dpToPx
        // applied to imageSize, so the view is square.
        if (layoutParams == null) {
              layoutParams = new ViewGroup.LayoutParams(
                    ScreenUtils.dpToPx(d_2.e, imageSize),
                    ScreenUtils.dpToPx(d_2.e, imageSize));
        }

        // Applying the params and requesting layout makes the new size take effect.
        setLayoutParams(layoutParams);
        requestLayout();

    }
}
