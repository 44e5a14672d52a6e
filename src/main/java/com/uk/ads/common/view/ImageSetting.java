/*
 * Holds one placeholder Drawable that stays null until set; each OttoAdView creates its own
 * ImageSetting.
 */
package com.uk.ads.common.view;

import android.graphics.drawable.Drawable;

public class ImageSetting {
    private Drawable placeholderImage;

    public void setPlaceholderImage(Drawable drawable) {
        placeholderImage = drawable;
    }

    public Drawable getPlaceholderImage() {
        return placeholderImage;
    }
}
