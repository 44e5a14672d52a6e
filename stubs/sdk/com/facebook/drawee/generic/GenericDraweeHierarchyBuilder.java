// Stand-in for Fresco's GenericDraweeHierarchyBuilder: fills a GenericDraweeHierarchy with what it is given.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchyBuilder {

    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy();

    public GenericDraweeHierarchyBuilder(Resources resources) {
    }

    public GenericDraweeHierarchyBuilder setFadeDuration(int fadeDuration) {
        hierarchy.setFadeDuration(fadeDuration);
        return this;
    }

    public GenericDraweeHierarchyBuilder setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        hierarchy.setActualImageScaleType(scaleType);
        return this;
    }

    public GenericDraweeHierarchyBuilder setRoundingParams(RoundingParams roundingParams) {
        hierarchy.setRoundingParams(roundingParams);
        return this;
    }

    public GenericDraweeHierarchyBuilder setOverlay(Drawable overlay) {
        hierarchy.setOverlayImage(overlay);
        return this;
    }

    public GenericDraweeHierarchyBuilder setPlaceholderImage(Drawable placeholder) {
        hierarchy.setPlaceholderImage(placeholder);
        return this;
    }

    public GenericDraweeHierarchyBuilder setFailureImage(Drawable failure) {
        hierarchy.setFailureImage(failure);
        return this;
    }

    public GenericDraweeHierarchy build() {
        return hierarchy;
    }
}
