/*
 * Declares a TextureView subclass that adds nothing beyond two constructors passing context and
 * attributes to TextureView.
 */
package com.uk.ads.common.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class OttoVideoAd extends TextureView {

    public OttoVideoAd(Context context) {
        super(context);
    }

    public OttoVideoAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
