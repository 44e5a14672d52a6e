// Stand-in for Fresco's GenericDraweeHierarchy: what a drawee view shows while loading, on success and on failure.
package com.facebook.drawee.generic;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {

    private int fadeDuration = 300;
    private ImageView.ScaleType actualImageScaleType = ImageView.ScaleType.CENTER_CROP;
    private RoundingParams roundingParams;
    private Drawable overlay;
    private Drawable progressBar;
    private Drawable placeholder;
    private Drawable failure;

    public void setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType.imageViewScaleType;
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
    }

    public void setOverlayImage(Drawable overlay) {
        this.overlay = overlay;
    }

    public void setProgressBarImage(Drawable progressBar) {
        this.progressBar = progressBar;
    }

    public void setPlaceholderImage(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public void setFailureImage(Drawable failure) {
        this.failure = failure;
    }

    /** Shows the placeholder (or else the progress bar) and the overlay, as a load starts. */
    public void reset(ImageView view) {
        view.setForeground(overlay);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageDrawable(placeholder != null ? placeholder : progressBar);
    }

    /** Shows the loaded image with the actual-image scale type and the rounding. */
    public void setImage(ImageView view, Bitmap bitmap) {
        view.setScaleType(actualImageScaleType);
        if (roundingParams == null) {
            view.setImageBitmap(bitmap);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
        drawable.setCircular(roundingParams.roundAsCircle);
        if (!roundingParams.roundAsCircle) {
            drawable.setCornerRadius(roundingParams.cornersRadius);
        }
        view.setImageDrawable(drawable);
    }

    /** Shows the failure image; without one the placeholder stays. */
    public void setFailure(ImageView view) {
        if (failure != null) {
            view.setImageDrawable(failure);
        }
    }
}
