// Stand-in for Fresco's ScalingUtils: its scale types map onto ImageView scale types.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {

    public static final class ScaleType {

        public static final ScaleType FIT_XY = new ScaleType(ImageView.ScaleType.FIT_XY);

        /** The ImageView scale type the stand-in shows the image with. */
        public final ImageView.ScaleType imageViewScaleType;

        private ScaleType(ImageView.ScaleType imageViewScaleType) {
            this.imageViewScaleType = imageViewScaleType;
        }
    }
}
